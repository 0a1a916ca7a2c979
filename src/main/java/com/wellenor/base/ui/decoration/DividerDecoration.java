/*
 * Reserves a strip of the given height under each qualifying list item and paints it in one color.
 * getItemOffsets and onDraw both ask hasDivider with the child's adapter position. A subclass
 * changes which items get a divider by overriding that single check, and reserved space and
 * painted strips stay in step.
 */
package com.wellenor.base.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider of the given height (px) and color below every item of a vertical list.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    protected int height;
    private Paint paint;

    public DividerDecoration(int height, int color) {
        this.height = height;
        paint = new Paint();
        paint.setColor(color);
    }

    /**
     * Base rule: any child with a real adapter position gets a divider, and a child that reports
     * NO_POSITION gets neither space nor paint.
     */
    protected boolean hasDivider(RecyclerView parent, int position) {
        return position != RecyclerView.NO_POSITION;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Dividers span the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent, parent.getChildAdapterPosition(child))) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts below the child's bottom margin and is shifted by its vertical
                // translation, so it moves with animated items.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                canvas.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
