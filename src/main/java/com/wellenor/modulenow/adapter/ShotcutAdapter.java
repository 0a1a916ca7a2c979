/*
 * Binds shortcut models into fixed-size cells of a grid whose column count the caller sets.
 * setColumns stores that count and derives the cell width from the stored screen width, along with
 * a fixed 78 dp height. getItemView applies that size to every cell before filling it in, then
 * shows the shortcut's name and icon, or a blank cell when there is nothing to show.
 */
package com.wellenor.modulenow.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.model.NowShotcutModel;
import com.wellenor.modulenow.R;

import java.util.List;

public class ShotcutAdapter extends BaseListAdapter<NowShotcutModel> {
    private int columnWidth = 0;
    private int itemHeight = 0;
    private int columns = 1;

    public ShotcutAdapter(Context context, List<NowShotcutModel> list) {
        super(context, list);

    }

    /**
     * Counts of zero or below are ignored and the previous size is kept. Until it is called with a
     * positive count, the width and height stay 0, so it needs to run before the grid binds its
     * cells.
     */
    public void setColumns(int columns) {
        if (columns <= 0) {
            return;
        }
        this.columns = columns;
        // Divides the screen width evenly and truncates; e.g. 1080 px across 4 columns gives 270
        // px per cell.
        columnWidth = (int) (((int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0))
                * 1.0 / columns);
        itemHeight = ImageLoader.dpToPx(78);
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_now_shotcut, null);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.tv_shotcuttitle);
            holder.icon = view.findViewById(R.id.img_shotcuticon);
            holder.container = view.findViewById(R.id.view_shotcut);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        NowShotcutModel shotcutModel = items.get(i);
        // The size is set before the null check, so blank cells take up the same space as filled
        // ones.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(columnWidth, itemHeight);
        holder.container.setLayoutParams(params);

        // A missing model or jump action gives an empty cell; the title and icon are cleared
        // because a recycled view may still show an earlier shortcut.
        if (shotcutModel == null || shotcutModel.getJumpAction() == null) {
            holder.title.setText("");
            holder.icon.setImageDrawable(null);
            return view;
        }

        holder.title.setText(shotcutModel.getName());
        ImageLoader.loadImage(Uri.parse(shotcutModel.getIcon()), holder.icon);

        return view;
    }


    private static class ViewHolder {
        TextView title;
        VelnelorImageView icon;
        LinearLayout container;
    }
}
