/*
 * Binds course items into a three-column grid in which every cell has the same fixed size. The
 * cell width is computed once in the constructor from the screen width in AppConfig, and the
 * avatar is a square of that width. An item whose unlockId is 0 is drawn as an empty slot with a
 * fixed title and a placeholder drawable. Other items show their name, avatar and optional status
 * text. Each cell's column, taken from its position modulo 3, decides whether the title, avatar
 * and container align left, centre or right.
 */
package com.wellenor.modulecourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.DimenUtils;
import com.wellenor.basemodels.model.CourseModel;
import com.wellenor.modulecourse.R;

import java.util.List;

public class CourseGridAdapter extends BaseListAdapter<CourseModel> {
    private int itemWidth = 0;
    private int imageHeight = 0;

    public CourseGridAdapter(Context context, List<CourseModel> items) {
        super(context, items);

        // Takes a scaled 60-unit margin off the screen width and splits the rest into three
        // columns. For example, a 1080 px screen with a 180 px margin gives 300 px per cell. If
        // the keys are absent, the defaults 0 and 3f are used.
        itemWidth = ((int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0) - DimenUtils.scaleToPx((float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3f), 60f)) / 3;
        // The avatar is square, so its height always equals the cell width.
        imageHeight = itemWidth;
    }

    @Override
    protected View getItemView(int i, View v, ViewGroup vg) {
        CourseGridViewHolder viewHolder;
        // A recycled view already carries its holder as a tag, so the child lookups happen only
        // once for each inflated view.
        if (v == null) {
            v = inflater.inflate(R.layout.item_course_me_grid, null);
            viewHolder = new CourseGridViewHolder();
            viewHolder.titleView = v.findViewById(R.id.tv_course_item_title);
            viewHolder.avatarView = v.findViewById(R.id.img_avatar);
            viewHolder.statusView = v.findViewById(R.id.tv_status);
            viewHolder.container = v.findViewById(R.id.lay_item);
            v.setTag(viewHolder);
        } else {
            viewHolder = (CourseGridViewHolder) v.getTag();
        }

        CourseModel item = items.get(i);
        // An unlockId of 0 marks an empty slot. Clearing the background on the other branch
        // removes a placeholder drawable left on a recycled view.
        if (item.getUnlockId() != 0) {
            viewHolder.titleView.setText(item.getName());
            viewHolder.avatarView.setBackgroundResource(0);
        } else {
            viewHolder.titleView.setText("待加入课程");
            viewHolder.avatarView.setBackgroundResource(R.drawable.icon_now_avatar_empty);
        }
        // Passing null for empty slots keeps a recycled view from still showing the previous
        // item's avatar.
        viewHolder.avatarView.setImageURI(item.getUnlockId() != 0 ? item.getAvatar() : null);

        // 判断课程状态
        if (item.getUnlockId() == 0) {
            viewHolder.statusView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(item.getStatusStr())) {
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(item.getStatusStr());
            } else {
                viewHolder.statusView.setVisibility(View.GONE);
            }
        }

        // The title box is fixed at two line heights, so every cell keeps the same height however
        // long the name is.
        int textSize = viewHolder.titleView.getLineHeight();
        int textHeight = textSize * 2;
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(itemWidth, textHeight);
        // Maps position to column: position 0 gives (0+1)%3 = 1 and aligns LEFT, position 1 gives
        // 2 and aligns CENTER_HORIZONTAL, and position 2 gives 0 and aligns RIGHT. The same
        // mapping is repeated for the avatar and the container below.
        switch ((i + 1) % 3) {
            case 0:
                titleParams.gravity = Gravity.RIGHT;
                break;
            case 1:
                titleParams.gravity = Gravity.LEFT;
                break;
            case 2:
                titleParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
        }
        titleParams.setMargins(0, DimenUtils.scaleToPx((float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3f), 6f), 0, 0);
        viewHolder.titleView.setLayoutParams(titleParams);

        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(itemWidth, imageHeight);
        switch ((i + 1) % 3) {
            case 0:
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 1:
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 2:
                avatarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
        }
        viewHolder.avatarView.setLayoutParams(avatarParams);

        // Cell height = square image + two title lines + the same scaled 6-unit gap used above the
        // title.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, imageHeight + textHeight + DimenUtils.scaleToPx((float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3f), 6f));
        switch ((i + 1) % 3) {
            case 0:
                params.gravity = Gravity.RIGHT;
                break;
            case 1:
                params.gravity = Gravity.LEFT;
                break;
            case 2:
                params.gravity = Gravity.CENTER_HORIZONTAL;
                break;
        }
        viewHolder.container.setLayoutParams(params);
        return v;
    }

    /**
     * Caches the four child views of one inflated cell. It is stored as the view tag and reused
     * while the view is recycled.
     */
    private static class CourseGridViewHolder {
        TextView titleView;
        VelnelorImageView avatarView;
        TextView statusView;
        FrameLayout container;
    }
}
