/*
 * Base for batch-edit list adapters whose rows can be ticked and reordered by dragging a handle.
 * selectedStates keeps one tick flag per item at the same index. setItems rebuilds it, and both
 * row clicks and moves keep it aligned with items. The constructor attaches an ItemTouchHelper
 * whose SwipeTouchCallback reports moves back to onItemMove. Touching a row's handle starts the
 * drag. Tapping a row flips its flag and tells the listener whether any row is now ticked.
 * Subclasses supply the row content in bindBatchItem and move their own data in moveItemData.
 */
package com.wellenor.moduleme.adapter;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.adapter.touch.ItemMoveListener;
import com.wellenor.base.ui.adapter.touch.SwipeTouchCallback;
import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.moduleme.R;

import java.util.Collections;
import java.util.List;

public abstract class BaseBatchBagRecyclerAdapter<M> extends BaseRecyclerAdapter<M> implements ItemMoveListener{

    protected ItemTouchHelper itemTouchHelper;
    protected ViewHolderAction dragCallback;
    /**
     * Selection flags indexed like items. The array is created only in setItems, so binding,
     * isSelected and setSelected fail with a NullPointerException until setItems has run.
     */
    private boolean[] selectedStates;
    private SelectionChangedListener selectionListener = null;

    public BaseBatchBagRecyclerAdapter(Context context, List<M> items,ViewHolderAction dragCallback,RecyclerView recyclerView) {
        super(context, items);
        this.dragCallback = dragCallback ;
        // The callback gets this adapter as its ItemMoveListener, which is how a drag reaches
        // onItemMove.
        itemTouchHelper = new ItemTouchHelper(new SwipeTouchCallback(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_batch_bag, parent, false);
        return new BatchBagViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position, M item) {
        if(holder instanceof  BatchBagViewHolder){
            final BatchBagViewHolder batchHolder = (BatchBagViewHolder) holder ;
            batchHolder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The drag starts on the first touch of the handle, with no long press needed.
                    // dragCallback sees the holder just before the drag begins.
                    if(MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN){
                        dragCallback.onViewHolder(batchHolder);
                        itemTouchHelper.startDrag(batchHolder);
                    }

                    // Returning false leaves the touch event unconsumed.
                    return  false;
                }
            });

            batchHolder.checkBox.setChecked(selectedStates[position]);
            // The checkbox only shows the stored flag; taps on it go to the row's click listener,
            // which owns the toggle.
            batchHolder.checkBox.setClickable(false);
            batchHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is fetched from getRealPosition on the holder when the click
                    // happens, not from the position captured at bind, which can be stale after a
                    // move.
                    int realPosition = getRealPosition(batchHolder);

                    CheckBox checkbox = view.findViewById(R.id.checkbox_checkbox);
                    if (selectedStates[realPosition] == true) {
                        selectedStates[realPosition] = false;
                        checkbox.setChecked(false);
                    } else {
                        selectedStates[realPosition] = true;
                        checkbox.setChecked(true);
                    }

                    // The scan stops at the first ticked row and reports true. If it reaches the
                    // last index without one, it reports false. For example, [false, true, false]
                    // reports true at index 1. An empty array reports nothing.
                    for(int i=0;i<selectedStates.length;i++){
                        if(selectedStates[i] == true){
                            if(selectionListener != null){
                                selectionListener.onSelectionChanged(selectedStates[i]);
                            }
                            break;
                        }else if(i == selectedStates.length-1){//判断是否全部为false
                            if(selectionListener != null){
                                selectionListener.onSelectionChanged(selectedStates[i]);
                            }
                        }
                    }
                }
            });

            bindBatchItem(batchHolder,position);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The subclass moves its own data first, then items and the two selection flags are
        // swapped. This keeps a tick with its item; moving 2 to 3 exchanges the entries and flags
        // at 2 and 3.
        moveItemData(fromPosition,toPosition);
        Collections.swap(items, fromPosition, toPosition);
        boolean movedSelected = selectedStates[fromPosition];
        selectedStates[fromPosition] = selectedStates[toPosition];
        selectedStates[toPosition] = movedSelected;
        // notifyItemMoved animates the swap without rebinding every row.
        this.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Swiping does nothing.
     */
    @Override
    public void onItemSwiped(int position) {

    }

    public void setSelectionListener(SelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void setItems(List<M> items) {
        super.setItems(items);
        // A new array starts all false, so every setItems clears the selection, and its length
        // matches the new list.
        selectedStates = new boolean[items.size()];
    }

    /**
     * The index is bounds-checked only by the array, so an out-of-range position throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean isSelected(int position) {
        return selectedStates[position];
    }
    /**
     * Only the flag changes here; the visible checkbox and the listener are not updated.
     */
    public void setSelected(int position, boolean isSelect) {
        selectedStates[position] = isSelect;
    }

    /**
     * Called before the base swap in onItemMove, for data the subclass keeps apart from items.
     */
    protected abstract void moveItemData(int fromPosition,int toPosition);

    protected abstract void bindBatchItem(BatchBagViewHolder holder, int position);

    public static class BatchBagViewHolder extends BaseRecyclerAdapter.HeaderViewHolder{

        public View itemView;
        public TextView titleText;
        public TextView descText;
        public VelnelorImageView avatarImage;
        public CheckBox checkBox;
        public ImageView dragHandle;
        public TextView oneWordText;

        public BatchBagViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView ;
            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_item_desc) ;
            avatarImage =itemView.findViewById(R.id.img_avatar) ;
            checkBox = itemView.findViewById(R.id.checkbox_checkbox);
            dragHandle = itemView.findViewById(R.id.btn_drag);
            oneWordText = itemView.findViewById(R.id.tv_oneword);
        }
    }

    /**
     * onSelectionChanged receives true when at least one row is ticked and false when none are.
     */
    public interface SelectionChangedListener{
        void onSelectionChanged(boolean hasSelected);
    }
}
