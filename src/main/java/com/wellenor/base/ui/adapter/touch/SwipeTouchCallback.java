/*
 * Turns ItemTouchHelper drag and swipe gestures into ItemMoveListener calls by adapter position,
 * and lets view holders that implement ItemStateListener react when a gesture starts and ends.
 * Allowed directions depend on the layout manager: grids drag in four directions without swiping,
 * and other layouts drag vertically and swipe horizontally. During a swipe the row fades with its
 * offset, and clearView restores full opacity once the gesture is over.
 */
package com.wellenor.base.ui.adapter.touch;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SwipeTouchCallback extends ItemTouchHelper.Callback {

    //定义回调的接口
    private final ItemMoveListener listener;

    /**
     * @param listener 接口回调
     */
    public SwipeTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    /**
     * Both automatic triggers are off, so a gesture begins only when code calls
     * ItemTouchHelper.startDrag or startSwipe on a holder.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * @return 拖拽状态以及是侧滑状态定义
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // In a grid an item can move to any neighbour, so all four drag directions are allowed and
        // swiping is turned off.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

    }

    /**
     * 拖拽时候的回调
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        //不同Type的ViewHolder之间不能拖拽
        if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
            // Returning false tells ItemTouchHelper the swap did not happen, so the listener is
            // never asked to move an item across view types.
            return false;
        }
        //得到item原来的position
        int fromPosition = srcHolder.getAdapterPosition();
        //得到目标item的position
        int toPosition = targetHolder.getAdapterPosition();
        //返回对应的回调方法
        return listener.onItemMove(fromPosition, toPosition);
    }

    /**
     * 侧滑时候的回调
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        // The callback does not touch the adapter; removing the item and notifying the adapter
        // after a swipe are left to the listener.
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    /**
     * 侧滑渐变
     */
    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with the offset against the width of viewHolder.itemView: width 300
            // and dX -150 give 0.5, and a full-width offset gives 0.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // Translation is set here because this branch skips super.onChildDraw, which would
            // otherwise move the view.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags and other states use the default drawing, so only swipes fade.
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * 滑动的状态
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag or swipe notifies the holder; the return to idle is reported
        // through clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemStateListener) {
                ((ItemStateListener) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 滑动结束
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the fade from onChildDraw so a cancelled or recycled row is not left translucent.
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof ItemStateListener) {
            ((ItemStateListener) viewHolder).onItemClear();
        }

    }
}
