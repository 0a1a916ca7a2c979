/*
 * Lists choice models in a dialog and marks one row with a check icon. Row views are reused
 * through a holder stored in the view tag. The row title is the model's name, read through a cast
 * chosen by the model's exact class among four model types.
 */
package com.wellenor.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.R;
import com.wellenor.basemodels.IModel;
import com.wellenor.basemodels.model.GradeInfoModel;
import com.wellenor.basemodels.model.InfoGradeOrSubjectModel;
import com.wellenor.basemodels.model.ProvinceModel;
import com.wellenor.basemodels.model.SexModel;

import java.util.List;

/**
 * dialog list view adapter
 */
public class DialogListAdapter extends BaseListAdapter<IModel> {

    /**
     * -1 means no row is checked. Changing it does not redraw, so the new mark shows once rows are
     * drawn again.
     */
    private int selectedPosition = -1;

    public DialogListAdapter(Context context, List<IModel> items) {
        super(context, items);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        DialogViewHolder holder = null;

        // A fresh row is inflated without a parent and its child views are looked up once;
        // recycled rows reuse the holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.item_dialoglistview, null);
            holder = new DialogViewHolder();
            holder.titleView = view.findViewById(R.id.tv_item_dialoglistview_title);
            holder.checkedIcon = view.findViewById(R.id.img_item_dialoglistview_selected);
            holder.container = view.findViewById(R.id.view_item_dialoglistview_lay);
            view.setTag(holder);
        } else {
            holder = (DialogViewHolder) view.getTag();
        }

        // 选中项显示勾选图标
        if(i == selectedPosition) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        }
        else {
            // Hiding the icon on every unselected row matters because convert views are reused;
            // otherwise a recycled row could keep another row's mark.
            holder.checkedIcon.setVisibility(View.GONE);
        }

        IModel model = getItem(i);
        // Comparison is by exact class, so a subclass of these models, or any other IModel,
        // matches no branch. Such a row keeps whatever title its recycled view last had.
        if (model.getClass() == ProvinceModel.class) {
            ProvinceModel module = (ProvinceModel)model;
            if (module != null) {
                holder.titleView.setText(module.getName());
            }
        } else if (model.getClass() == GradeInfoModel.class) {
            GradeInfoModel module = (GradeInfoModel)(model);
            holder.titleView.setText(module.getName());

        } else if (model.getClass() == SexModel.class) {
            SexModel module = (SexModel)model;
            if (module != null) {
                holder.titleView.setText(module.getName());
            }

        } else if (model.getClass() == InfoGradeOrSubjectModel.class) {
            InfoGradeOrSubjectModel module = (InfoGradeOrSubjectModel)model;
            if (module != null) {
                holder.titleView.setText(module.getName());
            }
        }

        return view;
    }

    private static class DialogViewHolder {
        TextView titleView;
        ImageView checkedIcon;
        RelativeLayout container;
    }

}
