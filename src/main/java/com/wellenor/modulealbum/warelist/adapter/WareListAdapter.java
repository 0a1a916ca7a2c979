/*
 * Builds the rows of a list of wares, and each row takes one of two layouts inflated together in
 * item_warelist. getItemView inflates a row once and caches its child views in a ViewHolder kept
 * as the view's tag. Recycled rows reuse that holder. Type 3 wares show the rectangle block and
 * hide the square one. All other wares fill the square block with an avatar, title, description,
 * an optional flag icon and an optional price. Each bind sets visibility and price colour again,
 * so a recycled row does not keep state from the ware it showed before.
 */
package com.wellenor.modulealbum.warelist.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.WareModel;
import com.wellenor.modulealbum.R;

import java.util.List;

public class WareListAdapter extends BaseListAdapter<WareModel> {
    public WareListAdapter(Context context, List<WareModel> list) {
        super(context, list);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_warelist, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_square_item_title);
            viewHolder.descView = convertView.findViewById(R.id.tv_square_item_desc);
            viewHolder.avatarImage = convertView.findViewById(R.id.img_square_avatar);
            viewHolder.newImage = convertView.findViewById(R.id.img_square_item_new);
            viewHolder.squareView = convertView.findViewById(R.id.view_square);
            viewHolder.priceView = convertView.findViewById(R.id.tv_square_item_descprice);
            // The price text colours are read once, straight after inflation, before any bind
            // changes them. Rows without a flag icon restore these colours, which undoes a colour
            // set when the row showed a flagged ware.
            viewHolder.defaultPriceColors = viewHolder.priceView.getTextColors();
            viewHolder.rectTitleView = convertView.findViewById(R.id.tv_item_rectangle_title);
            viewHolder.rectDescView = convertView.findViewById(R.id.tv_item_rectangle_desc);
            viewHolder.rectAvatarImage = convertView.findViewById(R.id.img_rectangle_avatar);
            viewHolder.rectNewImage = convertView.findViewById(R.id.img_rectangle_new);
            viewHolder.rectView = convertView.findViewById(R.id.view_rectangle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WareModel item = items.get(position);
        // Type 3 uses the rectangle layout, everything else the square one
        if (item.getType() == 3) {
            viewHolder.rectView.setVisibility(View.VISIBLE);
            viewHolder.squareView.setVisibility(View.GONE);
            // In the rectangle layout, setImageURI is given the ware's flagpic. Title and
            // description are set, and the square block's price view and icon are not touched
            // because that block is hidden.
            viewHolder.rectNewImage.setImageURI(item.getFlagpic());
            viewHolder.rectAvatarImage.setImageURI(item.getAvatar());
            viewHolder.rectTitleView.setText(item.getTitle());
            viewHolder.rectDescView.setText(item.getDescription());
        } else {
            viewHolder.squareView.setVisibility(View.VISIBLE);
            viewHolder.rectView.setVisibility(View.GONE);
            // The square avatar goes through ImageLoader.loadResized, which gets a 50dp by 50dp
            // target from ImageLoader.dpToPx.
            ImageLoader.loadResized(Uri.parse(item.getAvatar()), viewHolder.avatarImage,
                    ImageLoader.dpToPx(50.0F), ImageLoader.dpToPx(50.0F));
            viewHolder.titleView.setText(item.getTitle());
            // Icon and price are hidden first. The checks below show them again only when their
            // data is non-empty.
            viewHolder.newImage.setVisibility(View.GONE);
            viewHolder.priceView.setVisibility(View.GONE);
            viewHolder.descView.setText(item.getDescription());
            if (item.getFlagico() != null && !item.getFlagico().equals("")) {
                viewHolder.newImage.setVisibility(View.VISIBLE);
                viewHolder.newImage.setImageURI(item.getFlagico());
                // A flag of 2 picks commonPrice for the price text, and any other flag picks
                // commonDescText. Both colours come through ResUtils with the application context.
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
            if (item.getPrice() != null && !item.getPrice().equals("")) {
                viewHolder.priceView.setVisibility(View.VISIBLE);
                // The price string is shown behind a yuan sign, so a price of "9.9" reads as ¥9.9.
                viewHolder.priceView.setText("¥" + item.getPrice());
            } else {
                viewHolder.priceView.setVisibility(View.GONE);
            }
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
        View squareView;
        TextView rectTitleView;
        TextView rectDescView;
        VelnelorImageView rectAvatarImage;
        VelnelorImageView rectNewImage;
        View rectView;
    }
}
