/*
 * Builds the rows of an album list with a ViewHolder cached on each inflated view. Every row shows
 * the album avatar, its name and a fixed label followed by the number of children. setShowExtra
 * switches on a second mode that shows the goods price when goods are present. It also shows a
 * flag icon that decides the price colour, and it puts the album description in place of the count
 * label. The flag is read by getItemView, so a change applies to rows as they are next bound.
 */
package com.wellenor.moduleanchor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.moduleanchor.R;

import java.util.List;

public class AlbumListAdapter extends BaseListAdapter<AlbumModel> {
    /**
     * When false, the price view, the flag icon and the description are not touched during a bind.
     */
    private boolean showExtra = false;

    public AlbumListAdapter(Context context, List<AlbumModel> list) {
        super(context, list);
    }

    public void setShowExtra(boolean flag) {
        this.showExtra = flag;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_albumlist, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_title);
            viewHolder.descView = convertView.findViewById(R.id.tv_desc);
            viewHolder.avatarImage = convertView.findViewById(R.id.img_avatar);
            viewHolder.newImage = convertView.findViewById(R.id.img_new);
            viewHolder.priceView = convertView.findViewById(R.id.tv_descprice);
            // These are the layout's own price colours, captured before any bind changes them. A
            // row whose album has no flag icon goes back to them.
            viewHolder.defaultPriceColors = viewHolder.priceView.getTextColors();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AlbumModel item = items.get(position);
        viewHolder.avatarImage.setImageURI(item.getAvatar());
        viewHolder.titleView.setText(item.getName());
        // The text is the label and the child count joined together, such as the label then 12.
        // When showExtra is on, this text is replaced further down by the description.
        viewHolder.descView.setText("音频：" + item.getChildrenNum());
        if (showExtra) {
            if (item.getGoods() != null) {
                viewHolder.priceView.setVisibility(View.VISIBLE);
                viewHolder.priceView.setText("¥" + item.getGoods().getPrice());
            } else {
                viewHolder.priceView.setVisibility(View.GONE);
            }
        }
        // This second check on showExtra handles the flag icon and colour. Flag 2 gives
        // commonPrice, any other flag gives commonDescText, and an empty or null flagico hides the
        // icon and restores the default colours.
        if (showExtra) {
            if (item.getFlagico() != null && !item.getFlagico().equals("")) {
                viewHolder.newImage.setVisibility(View.VISIBLE);
                viewHolder.newImage.setImageURI(item.getFlagico());
                if (item.getFlag() == 2) {
                    viewHolder.priceView.setTextColor(ResUtils.getColor(BaseApplication.AppContext,
                            R.color.commonPrice));
                } else {
                    viewHolder.priceView.setTextColor(ResUtils.getColor(BaseApplication.AppContext,
                            R.color.commonDescText));
                }
            }
            else {
                viewHolder.newImage.setVisibility(View.GONE);
                viewHolder.priceView.setTextColor(viewHolder.defaultPriceColors);
            }
            viewHolder.descView.setText(item.getDescription());
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView descView;
        VelnelorImageView avatarImage;
        VelnelorImageView newImage;
        TextView priceView;
        ColorStateList defaultPriceColors;
    }
}
