package com.wellenor.base.ui.adapter.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Single-method callback run against one RecyclerView view holder.
 */
public interface ViewHolderAction {
    void onViewHolder(RecyclerView.ViewHolder holder);
}
