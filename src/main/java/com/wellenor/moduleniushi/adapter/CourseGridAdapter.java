/*
 * Renders course entries as cells of a three-column grid, recycling cell views through a
 * ViewHolder stored in each view's tag. Cell width comes from the screen width and density in
 * AppConfig, and the avatar is square at that width. Each getItemView call fills the cell from its
 * CourseModel, treating an unlockId of 0 as an empty slot with a placeholder image. It then
 * derives the cell's column from its position and aligns the title, avatar and cell left, centre
 * or right to match.
 */
package com.wellenor.moduleniushi.adapter;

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
import com.wellenor.moduleniushi.R;

import java.util.List;

public class CourseGridAdapter extends BaseListAdapter<CourseModel> {
    // Three columns across the screen, minus 60dp of spacing
    private int itemWidth = (((Integer)AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0)).intValue() - DimenUtils.scaleToPx(((Float)AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0F)).floatValue(), 60.0F)) / 3;

    /**
     * Avatar height in pixels, set equal to itemWidth in the constructor, which makes the avatar
     * square.
     */
    private int imageSize;

    /**
     * Caches the cell's four child views so a recycled convertView skips the findViewById lookups.
     */
    private static class ViewHolder {
        TextView titleView;

        VelnelorImageView avatarView;

        TextView statusView;

        FrameLayout itemLayout;
    }

    public CourseGridAdapter(Context context, List<CourseModel> items) {
        super(context, items);
        this.imageSize = this.itemWidth;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_niushi_me_grid, null);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_course_item_title);
            holder.avatarView = convertView.findViewById(R.id.img_avatar);
            holder.statusView = convertView.findViewById(R.id.tv_status);
            holder.itemLayout = convertView.findViewById(R.id.lay_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        CourseModel model = this.items.get(position);
        // An unlockId of 0 marks an empty slot: a blank title and a placeholder drawable take the
        // place of the model's name and avatar.
        if (model.getUnlockId() == 0) {
            holder.titleView.setText("");
            holder.avatarView.setBackgroundResource(R.drawable.icon_now_avatar_empty);
        } else {
            holder.titleView.setText(model.getName());
            holder.avatarView.setImageURI(model.getAvatar());
        }
        // Status is shown only for a filled slot with non-empty status text; every other case sets
        // it GONE, so a recycled cell never keeps an earlier status.
        if (model.getUnlockId() == 0) {
            holder.statusView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(model.getStatusStr())) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(model.getStatusStr());
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
        // Title height is always two lines, so cells keep one height whatever the name length; a
        // 40px line height gives 80px.
        int titleHeight = holder.titleView.getLineHeight() * 2;
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(this.itemWidth, titleHeight);
        // Column of the item: 1 = left, 2 = center, 0 = right
        int txtPosition = (position + 1) % 3;
        // Position 0 gives 1 (left), position 4 gives 2 (centre) and position 5 gives 0 (right);
        // the same value picks the alignment in all three switches.
        switch (txtPosition) {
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
        // A 6dp gap sits above the title, and the same 6dp is added into gridItemHeight below so
        // the cell fits avatar, gap and title.
        titleParams.setMargins(0, DimenUtils.scaleToPx(((Float)AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0F)).floatValue(), 6.0F), 0, 0);
        holder.titleView.setLayoutParams(titleParams);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(this.itemWidth, this.imageSize);
        switch (txtPosition) {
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
        holder.avatarView.setLayoutParams(avatarParams);
        // Cell height is the sum of avatar, two-line title and the 6dp gap; with a 300px avatar,
        // an 80px title and a gap that comes to 18px, it is 398px.
        int gridItemHeight = this.imageSize + titleHeight + DimenUtils.scaleToPx(((Float)AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0F)).floatValue(), 6.0F);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(this.itemWidth, gridItemHeight);
        switch (txtPosition) {
          case 0:
            itemParams.gravity = Gravity.RIGHT;
            break;
          case 1:
            itemParams.gravity = Gravity.LEFT;
            break;
          case 2:
            itemParams.gravity = Gravity.CENTER_HORIZONTAL;
            break;
        }
        holder.itemLayout.setLayoutParams(itemParams);
        return convertView;
    }
}
