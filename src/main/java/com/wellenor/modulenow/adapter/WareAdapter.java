/*
 * Binds ware models into the tiles of a three-column grid, using the shared item_discover_inner
 * layout. The constructor fixes the tile width from the stored screen width and density, and
 * chooses a square or 4:3 tall tile from wareItemType. getItemView loads the image in one of two
 * ways depending on the ware type, then sizes and aligns the title, image and container by column,
 * and finally sets the flag image. Id 0 is drawn as a placeholder with a fixed label.
 */
package com.wellenor.modulenow.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.DimenUtils;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.model.WareModel;
import com.wellenor.modulenow.R;

import java.util.List;

public class WareAdapter extends BaseListAdapter<WareModel> {
    private int itemWidth = 0;
    private int itemHeight = 0;

    public WareAdapter(Context context, List<WareModel> list, int wareItemType) {
        super(context, list);
        int width = (int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0);
        float density = (float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0f);
        // Three columns after a 60-unit margin scaled by density; e.g. (1080 - 180) / 3 = 300 px.
        itemWidth = (width - DimenUtils.scaleToPx(density, 60)) / 3;
        // wareItemType 1 makes tiles 4:3 tall, e.g. (int) (300 × 4 / 3) = 400 px; any other value
        // keeps them square.
        if (wareItemType == 1) {
            itemHeight = (int) (itemWidth * (4.0 / 3.0));
        } else {
            itemHeight = itemWidth;
        }
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and caches the four child views once per row view; recycled rows read the
        // holder from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_discover_inner, null);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.tv_title);
            holder.avatar = view.findViewById(R.id.img_avatar);
            holder.icon = view.findViewById(R.id.img_item_new);
            holder.container = view.findViewById(R.id.view_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        WareModel wareModel = items.get(i);

        if (wareModel.getId() != 0) {
            holder.title.setText(wareModel.getTitle());
            // Type 3 loads its image from getAvatarNew(), decoded at itemWidth square even when
            // the tile is taller.
            if (wareModel.getType() == 3) {
                ImageLoader.loadResized(Uri.parse(wareModel.getAvatarNew()), holder.avatar, itemWidth, itemWidth);
                // crop around the top center of the image
                holder.avatar.getHierarchy().setActualImageFocusPoint(new PointF((float) (ImageLoader.dpToPx(96) / 2.0 / ImageLoader.dpToPx(96)), 0.0F));
            } else {
                // Other types pass the avatar value straight to setImageURI, with no resizing.
                holder.avatar.setImageURI(wareModel.getAvatar());
            }
        } else {
            // Id 0: a fixed label with the empty-avatar drawable.
            holder.title.setText("买更多");
            holder.avatar.setBackgroundResource(R.drawable.icon_now_avatar_empty);
        }

        // The title box is two line heights, so tiles in a row share a height.
        int height = holder.title.getLineHeight() * 2;
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(itemWidth, height);
        // Column by position: (i + 1) % 3 is 1 for left, 2 for centre and 0 for right, and the
        // image and container use the same mapping.
        switch ((i + 1) % 3) {
            case 1:
                textParams.gravity = Gravity.LEFT;
                break;
            case 2:
                textParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 0:
                textParams.gravity = Gravity.RIGHT;
                break;
        }
        // Adds a 6-unit gap above the title, which is counted again in the container height.
        textParams.setMargins(0, DimenUtils.scaleToPx(
                (float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0f), 6), 0, 0);
        holder.title.setLayoutParams(textParams);

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        switch ((i + 1) % 3) {
            case 1:
                imageParams.gravity = Gravity.LEFT;
                break;
            case 2:
                imageParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 0:
                imageParams.gravity = Gravity.RIGHT;
                break;
        }
        holder.avatar.setLayoutParams(imageParams);

        // The container covers the image, the title box and the gap; e.g. for tall tiles, 400 + 80
        // + 18 = 498 px.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                itemWidth,
                itemHeight +
                        height +
                        DimenUtils.scaleToPx((float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0f),
                                6));
        switch ((i + 1) % 3) {
            case 1:
                containerParams.gravity = Gravity.LEFT;
                break;
            case 2:
                containerParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 0:
                containerParams.gravity = Gravity.RIGHT;
                break;
        }
        holder.container.setLayoutParams(containerParams);
        // The flag image is applied after layout, and only when the model has one.
        if (wareModel.getFlagpic() != null) {
            holder.icon.setImageURI(wareModel.getFlagpic());
        }
        return view;
    }


    /**
     * Cached child views for one row; icon shows the ware's flag image.
     */
    private static class ViewHolder {
        TextView title;
        VelnelorImageView avatar;
        VelnelorImageView icon;
        FrameLayout container;
    }
}
