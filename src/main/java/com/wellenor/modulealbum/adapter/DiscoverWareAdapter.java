/*
 * Extends a base list adapter whose items are column responses; setWares replaces them through
 * setItems. getItemView reuses row views through a ViewHolder kept in the view's tag and rebinds
 * the title and icon. On every bind it creates new click listeners and a new WareAdapter over that
 * column's ware list. A tap on a grid cell picks a detail screen from the ware's type.
 */
package com.wellenor.modulealbum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellenor.base.event.EventSender;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.NoScrollGridView;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.basemodels.model.WareModel;
import com.wellenor.basemodels.response.DiscoverWareInnerResponse;
import com.wellenor.modulealbum.R;
import com.wellenor.modulenow.adapter.WareAdapter;

import java.util.List;

/**
 * One row per discover column: its title, a "more" button (event 1000 opens the ware list) and a
 * three-column grid of its first wares.
 */
public class DiscoverWareAdapter extends BaseListAdapter<DiscoverWareInnerResponse> {

    public DiscoverWareAdapter(Context context, List<DiscoverWareInnerResponse> list) {
        super(context, list);
    }

    public void setWares(List<DiscoverWareInnerResponse> wares) {
        setItems(wares);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout params of the XML root are not applied to the row.
            convertView = inflater.inflate(R.layout.item_discover_ware, null);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_discover_ware_title);
            holder.iconImage = convertView.findViewById(R.id.img_discover_ware_icon);
            holder.moreButton = convertView.findViewById(R.id.btn_discover_ware_more);
            holder.wareGrid = convertView.findViewById(R.id.grid_discover_ware);
            // The column count is set once when the row is created; reused rows keep it.
            holder.wareGrid.setNumColumns(3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listeners below capture this column. They are replaced on every bind, so a recycled
        // row always acts on its current column.
        final DiscoverWareInnerResponse column = items.get(position);
        holder.titleView.setText(column.getTitle());
        holder.iconImage.setImageURI(column.getIcon());
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The column itself is the event payload.
                EventSender.postEvent(1000, column, 0);
            }
        });
        final List<WareModel> wares = column.getWareList();
        // Not focusable, so the nested grid does not take focus away from the list row.
        holder.wareGrid.setFocusable(false);
        // A new adapter on every bind, given the column's rectangle flag.
        holder.wareGrid.setAdapter(new WareAdapter(context, wares, column.getIsRectangle()));
        holder.wareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the grid cell's, hiding the row position, and it indexes the
                // same wares list given to WareAdapter.
                WareModel ware = wares.get(position);
                // Types 1 and 2 both open the album screen, 3 opens material detail, 4 opens the
                // assess screen and 5 opens course detail. Any other type ignores the tap.
                switch (ware.getType()) {
                    case 1:
                    case 2:
                        JumpHelper.openNewAlbum(context, ware.getId());
                        break;
                    case 3:
                        JumpHelper.openMaterialDetail(context, ware.getId());
                        break;
                    case 4:
                        JumpHelper.openAssessFromJump(context, ware.getId(), new boolean[]{true});
                        break;
                    case 5:
                        JumpHelper.openCourseDetail(context, ware.getId());
                        break;
                    default:
                        break;
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView titleView;
        VelnelorImageView iconImage;
        View moreButton;
        NoScrollGridView wareGrid;
    }
}
