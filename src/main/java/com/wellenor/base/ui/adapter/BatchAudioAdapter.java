/*
 * Drives a list of audio rows that can each be checked and reordered by dragging a handle. A
 * boolean array parallel to items holds the check state. setItems recreates it, row clicks toggle
 * it and tell an OnBatchCheckListener whether any row is checked, and onItemMove swaps it along
 * with the items. Dragging runs through an ItemTouchHelper built on SwipeTouchCallback with this
 * adapter as its ItemMoveListener.
 */
package com.wellenor.base.ui.adapter;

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

import com.wellenor.base.R;
import com.wellenor.base.ui.adapter.touch.ItemMoveListener;
import com.wellenor.base.ui.adapter.touch.SwipeTouchCallback;
import com.wellenor.base.ui.adapter.touch.ViewHolderAction;

import java.util.Collections;
import java.util.List;

/**
 * 批量选择音频列表
 */
public abstract class BatchAudioAdapter<M> extends BaseRecyclerAdapter<M> implements ItemMoveListener {

    /**
     * Holds one flag per item, indexed like items. It is created only in setItems, so setItems has
     * to run before rows are bound or selection is read.
     */
    private boolean[] selected;
    private OnBatchCheckListener checkListener = null;
    private boolean dragEnabled = true;

    protected ItemTouchHelper itemTouchHelper;
    protected ViewHolderAction dragStarter;

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public BatchAudioAdapter(Context context, List<M> items, ViewHolderAction dragStarter, RecyclerView rvView) {
        super(context, items);
        this.dragStarter = dragStarter;

       // The callback receives this adapter as its ItemMoveListener, and attaching to rvView lets
       // the helper run drags in that list.
       itemTouchHelper = new ItemTouchHelper(new SwipeTouchCallback(this));
       itemTouchHelper.attachToRecyclerView(rvView);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_batch_audio, parent, false);
        return new BatchAudioViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder iholder, final int position, final M model) {
        if(iholder instanceof BatchAudioViewHolder) {
            final BatchAudioViewHolder viewHolder = (BatchAudioViewHolder) iholder;

            // Hidden only when drag is disabled; shown again on rebind once drag is enabled.
            viewHolder.dragHandle.setVisibility(this.dragEnabled ? View.VISIBLE : View.GONE);

            // 如果是按下事件则触发拖拽
            viewHolder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {

                    // Only the press starts a drag: dragStarter is told first, then the helper
                    // picks up the holder. Returning false leaves the event to the view's other
                    // handlers.
                    if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
                        dragStarter.onViewHolder(viewHolder);
                        itemTouchHelper.startDrag(viewHolder);
                    }

                    return false;
                }
            });

            // The checkbox ignores taps itself, so a tap toggles through the row click below,
            // which keeps selected and the box in step.
            viewHolder.checkBox.setClickable(false);
            viewHolder.checkBox.setChecked(selected[position]);
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is re-read at click time because drags move holders after they are
                    // bound.
                    int pos = getRealPosition(viewHolder);
                    CheckBox cBox = view.findViewById(R.id.checkbox_batch_checkbox);
                    boolean check = selected[pos];
                    if (check) {
                        selected[pos] = false;
                        cBox.setChecked(false);
                    } else {
                        selected[pos] = true;
                        cBox.setChecked(true);
                    }

                    // Reports true at the first checked row and stops. If the scan reaches the
                    // last row with none checked, it reports that row's false. E.g. [false, true,
                    // false] reports true at i = 1, and [false, false] reports false at i = 1.
                    for (int i = 0; i < selected.length; ++i) {

                        if (selected[i]) {
                            if (checkListener != null) {
                                checkListener.onCheckChanged(selected[i]);
                            }
                            break;
                        }

                        if (i == selected.length - 1) {
                            if (checkListener != null) {
                                checkListener.onCheckChanged(selected[i]);
                            }
                        }
                    }
                }
            });

            bindHolder(viewHolder, position);
        }
    }

    protected abstract void bindHolder(BatchAudioViewHolder viewHolder ,int position);
    protected abstract void beforeItemMove(int from, int to);

    @Override
    public boolean onItemMove(int from, int to) {

        // Called before the swap, so the subclass still sees the items in their old order.
        beforeItemMove(from, to);

        Collections.swap(items, from, to);

        // Swaps the check flags at the same indices so each flag stays with its item.
        boolean check = selected[from];
        selected[from] = selected[to];
        selected[to] = check;


        notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onItemSwiped(int position) {

    }

    public void setCheckListener(OnBatchCheckListener listener) {
        this.checkListener = listener;
    }
    @Override
    public void setItems(List<M> items) {
        super.setItems(items);
        // A new array means all rows start unchecked, with one flag for each item in the new list.
        selected = new boolean[items.size()];
    }

    public boolean isSelected(int position) {
        return selected[position];
    }

    /**
     * Changes only the flag; a bound checkbox shows the new state once its row is bound again.
     */
    public void setSelected(int position, boolean check) {
        selected[position] = check;
    }

    /**
     * 自定义ViewHolder
     */
    public static class BatchAudioViewHolder extends HeaderViewHolder {

        public View rootView;
        public TextView title;
        CheckBox checkBox;
        ImageView dragHandle;

        public BatchAudioViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.title = view.findViewById(R.id.tv_title);
            this.checkBox = view.findViewById(R.id.checkbox_batch_checkbox);
            this.dragHandle = view.findViewById(R.id.btn_drag);
        }
    }

    public interface OnBatchCheckListener {
        void onCheckChanged(boolean isChecked);
    }
}
