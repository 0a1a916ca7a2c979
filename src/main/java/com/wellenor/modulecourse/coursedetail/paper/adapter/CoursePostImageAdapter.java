/*
 * Lays out the pictures of one post inside a grid of one, two or three columns, where gridType is
 * the column count. The constructor computes a single cell size and spacing from the stored screen
 * width. getItemView then gives every cell that size, a gravity based on its column and, for
 * larger sets, a bottom spacing.
 */
package com.wellenor.modulecourse.coursedetail.paper.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellenor.base.AppConfig;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.DimenUtils;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.modulecourse.R;

import java.util.List;

public class CoursePostImageAdapter extends BaseListAdapter<String> {
    private int gridType = 1;
    private int itemWidth, itemHeight, itemSpacing;//itemSpacing px

    public CoursePostImageAdapter(Context context, List<String> items, int gridType) {
        super(context, items);
        this.gridType = gridType;
        int screenWidth = (int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0);
        // Reserves 32dp plus 8dp for each gap between columns. For example, with a width of 1080
        // and dpToPx(48) = 144 for three columns: (1080 - 144) / 3 = 312.
        itemWidth = (int) (((screenWidth - ImageLoader.dpToPx(32 + 8 * gridType - 8)) * 1.0) / gridType);
        // Divides the width left after the cells and 32dp among the columns and adds 1 before
        // truncating. Continuing the example with dpToPx(32) = 96: (1080 - 936 - 96) / 3 + 1 = 17.
        itemSpacing = (int) (((screenWidth - itemWidth * gridType - ImageLoader.dpToPx(32.0f)) * 1.0) / gridType + 1.0f);
        // A single picture uses a fixed 168 height scaled by the stored density (3.0 if none is
        // stored). Multi-column cells are square.
        if (gridType == 1) {
            itemHeight = DimenUtils.scaleToPx((float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0f), 168f);
        } else {
            itemHeight = itemWidth;
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_post_inner, null);
            holder = new ImageViewHolder();
            holder.image = convertView.findViewById(R.id.img_post_pic);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        ImageLoader.loadResized(Uri.parse(items.get(position)), holder.image, itemWidth, itemHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // (position + 1) % n picks the column. With two columns, odd positions go right. With
        // three columns, positions 0, 1 and 2 go left, centre and right.
        switch (gridType) {
            case 1:
                params.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                if ((position + 1) % 2 == 0) {//右
                    params.gravity = Gravity.RIGHT;
                } else {//左
                    params.gravity = Gravity.LEFT;
                }
                break;
            case 3:
                if ((position + 1) % 3 == 0) {//右
                    params.gravity = Gravity.RIGHT;
                } else if ((position + 1) % 3 == 1) {//左
                    params.gravity = Gravity.LEFT;
                } else {//中间
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                }
                break;
        }
        // More than three pictures always means more than one row (4 in 2x2, 5 or more in three
        // columns), so vertical spacing is added only then. The last row gets it as well.
        if (items != null && items.size() > 3) {
            params.setMargins(0, 0, 0, itemSpacing);
        }
        holder.image.setLayoutParams(params);
        return convertView;
    }

    private static class ImageViewHolder {
        VelnelorImageView image;
    }
}
