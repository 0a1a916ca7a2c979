/*
 * Contract a host uses to toggle the refresh and load-more directions, attach listeners, end a
 * refresh and ask whether one is running.
 */
package com.velnelor.refreshlayout.api;

import com.velnelor.refreshlayout.listener.OnLoadMoreListener;
import com.velnelor.refreshlayout.listener.OnMultiPurposeListener;
import com.velnelor.refreshlayout.listener.OnRefreshListener;

/**
 * Pull-to-refresh / load-more layout, implemented by SmartRefreshLayout.
 */
public interface RefreshLayout {
    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setEnableAutoLoadMore(boolean enabled);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnMultiPurposeListener(OnMultiPurposeListener listener);

    /**
     * The SmartRefreshLayout implementation stays in Refreshing until this is called.
     */
    void finishRefresh(boolean success);

    boolean isRefreshing();
}
