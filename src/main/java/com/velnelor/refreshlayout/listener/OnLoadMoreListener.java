/*
 * Callback run once each time the layout enters Loading.
 */
package com.velnelor.refreshlayout.listener;

import com.velnelor.refreshlayout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
