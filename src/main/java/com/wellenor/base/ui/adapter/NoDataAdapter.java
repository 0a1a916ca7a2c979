/*
 * Supplies a RecyclerView with exactly one placeholder row inflated from item_no_data. The row's
 * text comes from the single entry in items. Clicks and long clicks are passed on with the row's
 * position when a listener is present.
 */
package com.wellenor.base.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有数据 adapter
 */
public class NoDataAdapter  extends RecyclerView.Adapter {

    private List<String> items = null;
    private Context context;

    public NoDataAdapter(Context context) {
        items = new ArrayList<String>();

        // The single entry is what makes getItemCount return 1; nothing else adds to or removes
        // from items.
        items.add("");

        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type gets the same placeholder holder.
        return createNoDataViewHolder(viewGroup, i);
    }

    private OnNoDataClickListener listener = null;

    class NoDataViewHolder extends RecyclerView.ViewHolder {

        TextView messageView;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            this.messageView = itemView.findViewById(R.id.tv_no_data);
        }
    }

    public NoDataViewHolder createNoDataViewHolder(ViewGroup viewGroup, int viewType) {

        int layout = R.layout.item_no_data;
        View view = LayoutInflater.from(context).inflate(layout, viewGroup, false);

        NoDataViewHolder viewHolder = new NoDataViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder iholder, int i) {
        // The cast holds because onCreateViewHolder only creates NoDataViewHolder.
        bindHolder((NoDataViewHolder)iholder, i);
    }

    public void bindHolder(final NoDataViewHolder holder, int position) {
        holder.messageView.setText(items.get(position));

        // Without a listener, no click handlers are set on the row.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, from the holder's layout
                    // position.
                    int layoutPosition = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public interface OnNoDataClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
