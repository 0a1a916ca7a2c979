/*
 * Base for ListView-style adapters holding a list of models. getView delegates to the subclass's
 * getItemView, while counting and item lookup read the shared items list.
 */
package com.wellenor.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配
 */
public abstract class BaseListAdapter<M> extends BaseAdapter {


    // 列表渲染
    protected LayoutInflater inflater;
    protected Context context;
    protected List<M> items;

    public BaseListAdapter(Context context, List<M> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;

    }

    /**
     * Only swaps the reference; the adapter view redraws once the caller calls
     * notifyDataSetChanged.
     */
    public void setItems(List<M> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
	@Override
    public M getItem(int position) {
        // Returns null when the list is empty instead of throwing.
        if (getCount() > 0 && items != null && items.size() > 0) {
            return items.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not follow its model when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
