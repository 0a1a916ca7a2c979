package com.wellenor.base.ui.decoration;

import android.support.v7.widget.RecyclerView;

/**
 * Divider of the given height (px) and color between the items of a vertical list (none after
 * the last one).
 */
public class ListDividerDecoration extends DividerDecoration {

    public ListDividerDecoration(int height, int color) {
        super(height, color);
    }

    @Override
    protected boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return super.hasDivider(parent, position) && adapter != null && position < adapter.getItemCount() - 1;
    }
}
