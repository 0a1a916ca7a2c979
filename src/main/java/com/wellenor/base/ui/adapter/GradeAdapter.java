/*
 * Fills the grade dialog's list with grade names and highlights the row at the dialog's selected
 * index. Selection state lives in GradeDialog. Each row draws itself by asking getSelectedIndex,
 * and a tap passes the row's index to setSelectedIndex. Any redraw after a tap is up to the
 * dialog.
 */
package com.wellenor.base.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.R;
import com.wellenor.base.ui.dialog.GradeDialog;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.GradeInfoModel;

import java.util.List;

/**
 * Grade自定义 adapter
 */
public class GradeAdapter extends BaseAdapter {

    private GradeDialog listener = null;
    private List<GradeInfoModel> grades = null;

    public GradeAdapter(GradeDialog listener, List<GradeInfoModel> grades) {
        this.listener = listener;
        this.grades = grades;
    }

    @Override
    public int getCount() {
        return grades.size();
    }

    @Override
    public Object getItem(int i) {
        return getGrade(i);
    }

    public GradeInfoModel getGrade(int position) {
        // Returns null only when the list is empty.
        if (getCount() > 0) {
            return grades.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GradeViewHolder holder = null;
        // New rows are inflated with the application context and no parent; recycled rows reuse
        // the holder kept in the view tag.
        if (view == null) {
            view = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.item_dialog_grade, null);
            holder = new GradeViewHolder();
            holder.nameView = view.findViewById(R.id.txtDialogGradeName);
            holder.container = view.findViewById(R.id.layDialogGradeClick);
            view.setTag(holder);
        } else {
            holder = (GradeViewHolder) view.getTag();
        }

        final GradeInfoModel grade = this.getGrade(i);
        holder.nameView.setText(grade.getName());

        // 当前选中项高亮
        if (i == listener.getSelectedIndex()) {
            holder.nameView.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.colorPrimary));
            holder.container.setBackgroundResource(R.drawable.dlg_grade_chosen);

        } else {
            // Resetting colour and background here stops a recycled row from keeping the highlight
            // of the row it showed before.
            holder.nameView.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.dialogGradeDialogGradeName));
            holder.container.setBackgroundResource(R.drawable.dlg_grade_default);
        }


        // The index is captured at bind time, and the click listener is replaced on every bind, so
        // a recycled row reports its current index.
        final int position = i;
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.setSelectedIndex(position);
            }
        });

        return view;
    }

    private static class GradeViewHolder {
        TextView nameView;
        RelativeLayout container;
    }
}
