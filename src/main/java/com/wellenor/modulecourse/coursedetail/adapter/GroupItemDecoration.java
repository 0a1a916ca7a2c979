/*
 * Offsets and paints a header above each RecyclerView row whose adapter position starts a group.
 * The callback fills the group list once, in the constructor. It also binds the single shared
 * header view to a group each time that view is measured. getItemOffsets pushes the row down by
 * the header's height, and onDraw paints the header into that gap.
 */
package com.wellenor.modulecourse.coursedetail.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a group header view above the first row of each group.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    public interface GroupDataCallback {
        void buildGroups(List<GroupItem> groupItems);

        void bindGroupView(View view, GroupItem groupItem);
    }

    private View groupView;
    private GroupDataCallback callback;
    private List<GroupItem> groupItems = new ArrayList<>();

    public GroupItemDecoration(Context context, View groupView, GroupDataCallback callback) {
        this.groupView = groupView;
        this.callback = callback;
        // The group list is filled only here, so the groups reflect the callback's data at
        // construction.
        callback.buildGroups(groupItems);
    }

    /**
     * A linear scan that returns null for any position with no group, including NO_POSITION (-1).
     */
    private GroupItem findGroup(int position) {
        for (GroupItem groupItem : groupItems) {
            if (groupItem.getPosition() == position) {
                return groupItem;
            }
        }
        return null;
    }

    // The header is measured to the list's width before each use.
    private void measure(RecyclerView parent, GroupItem groupItem) {
        // Binding comes before measuring, so groups with different content can get different
        // header heights.
        callback.bindGroupView(groupView, groupItem);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        groupView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The header needs a layout of its measured size before draw renders it. Its placement
        // comes from the canvas translation.
        groupView.layout(0, 0, groupView.getMeasuredWidth(), groupView.getMeasuredHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GroupItem groupItem = findGroup(parent.getChildAdapterPosition(view));
        if (groupItem != null) {
            measure(parent, groupItem);
            outRect.top = groupView.getMeasuredHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            GroupItem groupItem = findGroup(parent.getChildAdapterPosition(child));
            if (groupItem != null) {
                measure(parent, groupItem);
                canvas.save();
                // For example, with a child top of 300 and a header height of 48, the header is
                // drawn from y 252, filling the gap that outRect.top reserved.
                canvas.translate(parent.getPaddingLeft(), child.getTop() - groupView.getMeasuredHeight());
                groupView.draw(canvas);
                // Restoring undoes the translation, so the next header and later drawing start
                // from the original origin.
                canvas.restore();
            }
        }
    }
}
