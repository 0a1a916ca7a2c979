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

    //finish refresh
    void i(boolean success);

    //finish refresh
    void j(boolean success);

    //enable refresh
    void k(boolean enabled);

    //no more data to load
    void m(boolean noMoreData);

    //enable refresh
    void n(boolean enabled);

    //enable load more
    void o(boolean enabled);

    //is refreshing
    boolean q();
}
