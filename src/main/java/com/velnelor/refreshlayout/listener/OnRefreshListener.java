/*
 * Callback run once each time the layout enters Refreshing.
 */
package com.velnelor.refreshlayout.listener;

import com.velnelor.refreshlayout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
