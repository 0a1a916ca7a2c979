/*
 * Binds album models into the tiles of a three-column grid, using the shared item_discover_inner
 * layout. The constructor works out one tile size from the screen width and density stored in
 * AppConfig. getItemView reuses each row's cached views, fills in the title and image, and then
 * sizes and aligns the title, image and container for the tile's column. An album with id 0 is
 * drawn as a fixed-label placeholder, and the new badge depends on a SubscriptionDao lookup of the
 * album's id and max time.
 */
package com.wellenor.modulenow.adapter;

import android.content.Context;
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
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.functiondatabase.dao.SubscriptionDao;
import com.wellenor.modulenow.R;

import java.util.List;

public class AlbumAdapter extends BaseListAdapter<AlbumModel> {
    /**
     * Tile side in pixels, computed once in the constructor; itemHeight copies it, so album tiles
     * are square.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;

    public AlbumAdapter(Context context, List<AlbumModel> list) {
        super(context, list);
        int width = (int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0);
        float density = (float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0f);
        // Splits the screen width, minus a 60-unit margin scaled by density, into three columns
        // using integer division; e.g. a 1080 px screen with a 180 px margin gives (1080 - 180) /
        // 3 = 300. CK_SCREEN_WIDTH is read only here, so it must be stored before the adapter is
        // built.
        itemWidth = (width - DimenUtils.scaleToPx(density, 60)) / 3;
        itemHeight = itemWidth;
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row inflates the layout and caches its child views in a ViewHolder set as the tag;
        // a recycled row reads that tag back, so findViewById runs once per row view.
        if (view == null) {
            view = inflater.inflate(R.layout.item_discover_inner, null);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.tv_title);
            holder.avatar = view.findViewById(R.id.img_avatar);
            holder.newIcon = view.findViewById(R.id.img_item_new);
            holder.container = view.findViewById(R.id.view_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AlbumModel albumModel = items.get(i);

        // Id 0 marks a placeholder tile that shows a fixed label and the empty-avatar drawable
        // instead of album data.
        if (albumModel.getId() != 0) {
            holder.title.setText(albumModel.getName());
            ImageLoader.loadResized(Uri.parse(albumModel.getAvatar()),
                    holder.avatar,
                    ImageLoader.dpToPx(96),
                    ImageLoader.dpToPx(96));
            // The badge drawable is set only when the DAO reports that this album's subscription
            // was updated for its id and max time.
            if (new SubscriptionDao(context).isSubscriptionUpdated(albumModel.getId(), albumModel.getMaxTime())) {
                holder.newIcon.setImageResource(R.drawable.discover_item_new);
            }
        } else {
            holder.title.setText("订阅更多");
            holder.avatar.setBackgroundResource(R.drawable.icon_now_avatar_empty);
        }

        // The title box is fixed at two of the TextView's line heights whatever the text length,
        // so every tile in a row gets the same height.
        int height = holder.title.getLineHeight() * 2;
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(itemWidth, height);
        // (i + 1) % 3 turns the position into a column: position 0 gives 1 (left), 1 gives 2
        // (centre), 2 gives 0 (right), and the pattern then repeats. The image and container below
        // use the same mapping.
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
        // Puts a density-scaled gap of 6 units above the title; the container height below
        // includes the same gap.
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

        // The container height is the image, plus the two-line title box, plus the gap; e.g. 300 +
        // 2 × 40 + 18 = 398 px with 40 px lines and an 18 px gap.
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
        return view;
    }


    /**
     * Child views of one inflated row, cached in the row's tag so a recycled row can be rebound
     * without searching the view tree again.
     */
    private static class ViewHolder {
        TextView title;
        VelnelorImageView avatar;
        VelnelorImageView newIcon;
        FrameLayout container;
    }
}
