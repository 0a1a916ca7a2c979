/*
 * Receives swipe and move events by adapter position; SwipeTouchCallback.onMove returns
 * onItemMove's result.
 */
package com.wellenor.base.ui.adapter.touch;

public interface ItemMoveListener {
    void onItemSwiped(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
