/*
 * Shows a post's picture URIs in a grid of one, two or three columns. The constructor works out
 * the picture size once from the screen width in AppConfig and the column count it is given. One
 * column uses a fixed, density-scaled height, and more columns use square pictures. getItemView
 * loads each URI resized to that size and aligns the picture by its column. When there are more
 * than three pictures, it also adds a bottom margin computed in the constructor.
 */
package com.wellenor.moduleanchor.adapter;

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
import com.wellenor.moduleanchor.R;

import java.util.List;

public class PostGridAdapter extends BaseListAdapter<String> {
    private int spanCount = 1;
    private int itemWidth;
    private int itemHeight;
    private int columnCount;

    public PostGridAdapter(Context context, List<String> list, int spanCount) {
        super(context, list);
        this.spanCount = spanCount;
        int screenWidth = (int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0);
        // The width is the screen width less the spacing, dpToPx(spanCount * 8 + 24), divided
        // among the columns. With a 1080-pixel screen, 3 columns and dpToPx(48) giving 144, each
        // picture is (1080 - 144) / 3 = 312 pixels.
        itemWidth = (int) ((screenWidth - ImageLoader.dpToPx(spanCount * 8 + 32-8)) * 1.0 / spanCount);
        // This is the width left over after the pictures and a 32dp spacing, shared among the
        // columns, plus one. Continuing the example, with dpToPx(32) giving 96: (1080 - 936 - 96)
        // / 3 + 1 = 17. It is used below as a bottom margin in pixels.
        columnCount = (int) ((screenWidth - itemWidth * spanCount - ImageLoader.dpToPx(32.0F)) * 1.0 / spanCount + 1);
        // A single picture gets a fixed height, several pictures are square
        if (spanCount == 1) {
            itemHeight = DimenUtils.scaleToPx((float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3f), 168.0F);
        } else {
            itemHeight = itemWidth;
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_anchor_post_inner, null);
            viewHolder = new ViewHolder();
            viewHolder.picView = convertView.findViewById(R.id.img_post_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.loadResized(Uri.parse(items.get(position)), viewHolder.picView, itemWidth, itemHeight);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // The span count picks the alignment rule. For two columns, even positions go left and odd
        // positions go right. For three columns, the order is left, centre, right. Any span count
        // other than 1 to 3 leaves gravity unset.
        switch (spanCount) {
            case 1:{
                tvParams.gravity = Gravity.CENTER_HORIZONTAL;
            } break;
            case 2:{
                int pos = (position + 1) % 2;
                if (pos == 0) {
                    tvParams.gravity = Gravity.RIGHT;
                } else {
                    tvParams.gravity = Gravity.LEFT;
                }
            } break;
            case 3:{
                int pos = (position + 1) % 3;
                if (pos == 0) {
                    tvParams.gravity = Gravity.RIGHT;
                } else if (pos == 1) {
                    tvParams.gravity = Gravity.LEFT;
                } else {
                    tvParams.gravity = Gravity.CENTER_HORIZONTAL;
                }
            } break;
            default:break;
        }
        // The margin between rows is added only when the list holds more than three URIs, so a
        // list of three pictures or fewer gets none.
        if(items!=null&&items.size()>3) {
            tvParams.setMargins(0, 0, 0, columnCount);
        }
        viewHolder.picView.setLayoutParams(tvParams);
        return convertView;
    }

    private static class ViewHolder {
        VelnelorImageView picView;
    }
}
