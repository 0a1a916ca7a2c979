/*
 * Base RecyclerView adapter that puts an optional header view at adapter position 0, ahead of a
 * list of models. When a header is set, adapter positions become item indices by subtracting one.
 * Subclasses only create and bind item holders, through createItemViewHolder and bindItem. View
 * type 0 marks the header and 1 marks items. The same type test sets span sizes for grid and
 * staggered layouts and skips binding for the header.
 */
package com.wellenor.base.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 自定义 基础的RecyclerView Adapter
 */
public abstract class BaseRecyclerAdapter<M> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<M> items;
    private View headerView;

    // 默认没有头
    public void setHeaderView(View view) {
        // Sends the notification that matches the change: insert at 0 when a header appears,
        // remove when it goes, and change when one header replaces another. Nothing is sent when
        // both old and new are null.
        View oldHeader = headerView;
        headerView = view;
        if (oldHeader == null && view != null) {
            notifyItemInserted(0);
        } else if (oldHeader != null && view == null) {
            notifyItemRemoved(0);
        } else if (view != null) {
            notifyItemChanged(0);
        }
    }


    public View getHeaderView(){
        return headerView;
    }

    // 0 为头部view, 1 为普通item
    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is an item, including position 0.
        if (headerView == null) {
            return 1;
        }
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 自定义item的事件
     */
    protected OnItemClickListener itemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BaseRecyclerAdapter(Context context, List<M> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<M> items) {
        this.items = items;
    }

    /** Shows the items set last. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The header holder wraps the stored headerView itself rather than inflating a view; every
        // other case goes to the subclass.
        if (headerView != null && viewType == 0) {
            return new HeaderViewHolder(headerView);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {

        // With a header the count is one more than the items, e.g. 5 items give 6 positions, 0 to
        // 5.
        if (headerView == null) {
            return items.size();
        } else {
            return items.size() + 1;
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder iholder) {
        // Uses the holder's layout position minus the header slot, e.g. layout position 3 with a
        // header is item 2; without a header the two are equal.
        int position = iholder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder iholder, final int position) {

        // 头部view不绑定数据
        if (getItemViewType(position) == 0) {
            return;
        }

        // The item index comes from the holder's layout position, shifted past the header, not
        // from the position argument.
        final int realPosition = getRealPosition(iholder);
        bindItem(iholder, realPosition, items.get(realPosition));

        // 绑定自定义事件
        if (itemClickListener != null) {
            // Rows bound while no listener was set get no click handler, so a listener set later
            // only reaches rows bound after it.
            iholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks at click time that the list is not empty before reading the item.
                    // The index is read from the holder then, as a row moved since its bind has
                    // another one.
                    if(items != null && items.size() > 0) {
                        int clickedPosition = getRealPosition(iholder);
                        itemClickListener.onItemClick(clickedPosition, items.get(clickedPosition));
                    }
                }
            });
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        // the layout is grid
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a layout manager already set on the RecyclerView when the adapter attaches gets
        // this span lookup.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header position gets gridLayoutManager.getSpanCount() as its span size; every other
                    // position gets one span.
                    return (BaseRecyclerAdapter.this.getItemViewType(position) == 0) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder iholder) {
        super.onViewAttachedToWindow(iholder);

        ViewGroup.LayoutParams lp = iholder.itemView.getLayoutParams();
        // In staggered grids the header row spans every column and item rows do not; grid layouts
        // use the span lookup instead.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(getItemViewType(iholder.getLayoutPosition()) == 0);
        }
    }

    /**
     * position is the item index, already shifted past any header.
     */
    public abstract void bindItem(RecyclerView.ViewHolder iholder, int position, M module);

    /**
     * item 点击接口
     */
    public interface OnItemClickListener<M> {
        void onItemClick(int position, M module);
    }
}
