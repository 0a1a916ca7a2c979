/*
 * Lays out album tiles in a three-column grid, and each tile shows the album's latest title under
 * its avatar. The tile size is worked out once, when the adapter is built, from the screen width
 * and density in AppConfig. getItemView then sizes and aligns the title, the image and the tile
 * container by the item's column. A click on the tile opens the album through JumpHelper.
 */
package com.wellenor.moduleanchor.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.DimenUtils;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.moduleanchor.R;

import java.util.List;

public class AnchorAlbumGridAdapter extends BaseListAdapter<AlbumModel> {
    /**
     * Three tiles share the screen width less 60 units scaled by density. With a 1080-pixel width
     * and scaleToPx giving 180, each tile is (1080 - 180) / 3 = 300 pixels. The field is set once
     * at construction, so a later change to the config values is not picked up.
     */
    private int itemWidth = ((int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0) - DimenUtils.scaleToPx((float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3f), 60.0F)) / 3;
    /**
     * The tiles are square.
     */
    private int itemHeight = itemWidth;

    public AnchorAlbumGridAdapter(Context context, List<AlbumModel> list) {
        super(context, list);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_anchor_album_grid, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_title);
            viewHolder.avatarImage = convertView.findViewById(R.id.img_avatar);
            viewHolder.newImage = convertView.findViewById(R.id.img_item_new);
            viewHolder.itemContainer = convertView.findViewById(R.id.view_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AlbumModel album = items.get(position);
        viewHolder.titleView.setText(album.getLatest());
        // The avatar is decoded at 96dp square, whatever itemWidth is.
        ImageLoader.loadResized(Uri.parse(album.getAvatar()), viewHolder.avatarImage, ImageLoader.dpToPx(96.0F), ImageLoader.dpToPx(96.0F));

        // The title gets room for exactly two lines of text at its current line height.
        int textHeight = viewHolder.titleView.getLineHeight() * 2;
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(itemWidth, textHeight);
        // Column in a three-column grid: 1 = left, 2 = center, 0 = right
        int pos = (position + 1) % 3;
        // The same column gravity is given to the title, the image and the container, so the three
        // parts of a tile line up on one edge. For example, position 4 gives (4 + 1) % 3 = 2 and
        // is centred.
        switch (pos) {
            case 0:
                tvParams.gravity = Gravity.RIGHT;
                break;
            case 1:
                tvParams.gravity = Gravity.LEFT;
                break;
            case 2:
                tvParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            default:
                break;
        }
        tvParams.setMargins(0, DimenUtils.scaleToPx((float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3f), 6.0F), 0, 0);
        viewHolder.titleView.setLayoutParams(tvParams);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        switch (pos) {
            case 0:
                params.gravity = Gravity.RIGHT;
                break;
            case 1:
                params.gravity = Gravity.LEFT;
                break;
            case 2:
                params.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            default:
                break;
        }
        viewHolder.avatarImage.setLayoutParams(params);

        // The container height adds up the square image, the two title lines and the same scaled
        // 6-unit gap that was set as the title's top margin.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(itemWidth, itemHeight + textHeight + DimenUtils.scaleToPx((float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3f), 6.0F));
        switch (pos) {
            case 0:
                containerParams.gravity = Gravity.RIGHT;
                break;
            case 1:
                containerParams.gravity = Gravity.LEFT;
                break;
            case 2:
                containerParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            default:
                break;
        }
        viewHolder.itemContainer.setLayoutParams(containerParams);
        // A new listener is set on every bind. It captures this position's album, so a recycled
        // tile opens the album it shows now.
        viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.openNewAlbum(context,album.getId());
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView titleView;
        VelnelorImageView avatarImage;
        VelnelorImageView newImage;
        FrameLayout itemContainer;
    }
}
