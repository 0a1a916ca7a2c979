/*
 * Fills a grid of fan-circle cells, each with a title, a picture and a selected mark, and keeps at
 * most one selected position, which a tap toggles. The constructor works out the pixel sizes once.
 * getItemView sizes each cell, gives even and odd positions mirrored side margins so that two
 * columns sit apart, and redraws the whole list after a tap so the marks follow selectedPosition.
 */
package com.wellenor.moduleanchor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.model.FansCircleModel;
import com.wellenor.moduleanchor.R;

import java.util.List;

public class FansCircleGridAdapter extends BaseListAdapter<FansCircleModel> {
    /**
     * -1 means that no cell is selected; the setter does not refresh the views itself.
     */
    private int selectedPosition = -1;
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }
    private int columnGap;
    private int itemWidth;
    private int itemHeight;
    public FansCircleGridAdapter(Context context, List<FansCircleModel> items) {
        super(context,items);
        // Half of the screen width minus 48dp, less one 144dp cell, gives each column's side
        // margin; the width defaults to 0 when the key is absent. For example, a width of 1080
        // with dpToPx(48) at 144 and dpToPx(144) at 432 gives (1080 - 144) / 2 - 432 = 36.
        columnGap = (((Integer)AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0))-ImageLoader.dpToPx(48))/2-ImageLoader.dpToPx(144);
        itemWidth =ImageLoader.dpToPx(144);
        itemHeight = ImageLoader.dpToPx(172);
    }
    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        FansCircleViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fanscircle, null);
            holder = new FansCircleViewHolder();
            holder.title = convertView.findViewById(R.id.tv_title);
            holder.picture = convertView.findViewById(R.id.img_circlepic);
            holder.selectedIcon = convertView.findViewById(R.id.img_selected);
            holder.layout = convertView.findViewById(R.id.view_layout);
            convertView.setTag(holder);
        } else {
            holder = (FansCircleViewHolder) convertView.getTag();
        }
        FansCircleModel item=items.get(position);
         // The existing params are cast to LinearLayout params, so the cell's root must sit inside
         // a LinearLayout.
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.layout.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        // Even positions get the gap on their right and odd positions get it on their left, so
        // with two columns the space between cells is twice columnGap; every cell gets a 28dp
        // bottom margin.
        if(position%2==0){
            params.setMargins(0,0,columnGap,ImageLoader.dpToPx(28));
        }else{
            params.setMargins(columnGap,0,0,ImageLoader.dpToPx(28));
        }
        holder.layout.setLayoutParams(params);
        holder.title.setText(item.getTitle());
        holder.picture.setImageURI(item.getCircle());
        // Setting the icon in both branches clears the mark left on a recycled row.
        if (selectedPosition == position) {
            holder.selectedIcon.setImageResource(R.drawable.done_icon);
        } else {
            holder.selectedIcon.setImageResource(R.drawable.done_unselect_icon);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a new cell selects it, and tapping the selected cell clears the
                // selection back to -1; notifyDataSetChanged then redraws every visible cell so
                // that only one mark shows.
                if (selectedPosition != position) {
                    selectedPosition = position;
                } else {
                    selectedPosition = -1;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    private static class FansCircleViewHolder {
        TextView title;
        VelnelorImageView picture;
        VelnelorImageView selectedIcon;
        LinearLayout layout;
    }
}
