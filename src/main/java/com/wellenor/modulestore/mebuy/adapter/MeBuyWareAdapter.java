/*
 * Renders purchased wares in a list whose rows each hold two alternative layouts. getItemView
 * reuses recycled rows through a ViewHolder stored in the view's tag. It then shows the rectangle
 * layout for type 3 and the square layout for any other type, hiding the other layout.
 */
package com.wellenor.modulestore.mebuy.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.model.WareModel;
import com.wellenor.modulestore.R;

import java.util.List;

public class MeBuyWareAdapter extends BaseListAdapter<WareModel> {

    public MeBuyWareAdapter(Context context, List<WareModel> datas) {
        super(context, datas);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once; recycled rows already carry
        // their holder in the tag.
        if (convertView == null) {
            // Inflating without a parent means the layout_ attributes on the item's root element
            // are not applied.
            convertView = inflater.inflate(R.layout.item_mebuy_warelist, null);
            holder = new ViewHolder();
            holder.titleText = convertView.findViewById(R.id.tv_square_item_title);
            holder.descText = convertView.findViewById(R.id.tv_square_item_desc);
            holder.avatarImage = convertView.findViewById(R.id.img_square_avatar);
            holder.newImage = convertView.findViewById(R.id.img_square_item_new);
            holder.squareView = convertView.findViewById(R.id.view_square);
            holder.priceText = convertView.findViewById(R.id.tv_square_item_descprice);
            holder.rectTitleText = convertView.findViewById(R.id.tv_item_rectangle_title);
            holder.rectDescText = convertView.findViewById(R.id.tv_item_rectangle_desc);
            holder.rectAvatarImage = convertView.findViewById(R.id.img_rectangle_avatar);
            holder.rectNewImage = convertView.findViewById(R.id.img_rectangle_new);
            holder.rectangleView = convertView.findViewById(R.id.view_rectangle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WareModel wareModel = items.get(position);
        // Type 3 uses the rectangle layout, with the flag and avatar set directly as URIs. Both
        // layouts are toggled on every bind because a recycled row may have shown the other one.
        if (wareModel.getType() == 3) {
            holder.rectangleView.setVisibility(View.VISIBLE);
            holder.squareView.setVisibility(View.GONE);
            holder.rectNewImage.setImageURI(wareModel.getFlagpic());
            holder.rectAvatarImage.setImageURI(wareModel.getAvatarNew());
            holder.rectTitleText.setText(wareModel.getTitle());
            holder.rectDescText.setText(wareModel.getDescription());
        } else {
            holder.squareView.setVisibility(View.VISIBLE);
            holder.rectangleView.setVisibility(View.GONE);
            // The square avatar is loaded resized to 50dp by 50dp, converted to pixels for the
            // current screen.
            ImageLoader.loadResized(Uri.parse(wareModel.getAvatar()), holder.avatarImage, ImageLoader.dpToPx(50.0F), ImageLoader.dpToPx(50.0F));
            holder.titleText.setText(wareModel.getTitle());
            // A non-zero child count replaces the description with an audio count. For example,
            // "12" shows the audio label followed by 12, while null or "0" falls back to the
            // description.
            if (wareModel.getChildrenNum() != null && !wareModel.getChildrenNum().equals("0")) {
                holder.descText.setText("音频：" + wareModel.getChildrenNum());
            } else {
                holder.descText.setText(wareModel.getDescription());
            }

            // The flag icon shows only for a non-empty string; hiding it otherwise clears a flag
            // left over from a recycled row.
            if (wareModel.getFlagico() != null && !wareModel.getFlagico().equals("")) {
                holder.newImage.setVisibility(View.VISIBLE);
                holder.newImage.setImageURI(wareModel.getFlagico());
            } else {
                holder.newImage.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the views of both layouts, so either can be filled on reuse without searching the row
     * again.
     */
    private static class ViewHolder {
        TextView titleText, descText, priceText;
        VelnelorImageView avatarImage, newImage;
        View squareView;
        View rectangleView;
        TextView rectTitleText, rectDescText;
        VelnelorImageView rectAvatarImage, rectNewImage;
    }
}
