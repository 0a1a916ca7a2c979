/*
 * Receives every layout event through one object, together with onRefresh and onLoadMore from its
 * parent interfaces.
 */
package com.velnelor.refreshlayout.listener;

import com.velnelor.refreshlayout.api.RefreshFooter;
import com.velnelor.refreshlayout.api.RefreshHeader;
import com.velnelor.refreshlayout.api.RefreshLayout;
import com.velnelor.refreshlayout.constant.RefreshState;

/**
 * Listener for every event of the layout: refresh, load more, header/footer moves and states.
 */
public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
    /**
     * As SmartRefreshLayout calls it, percent is offset over headerHeight, so 90 over 180 gives
     * 0.5, and extendHeight is the maximum drag distance.
     */
    void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    /**
     * The footer offset arrives as a positive distance even though the layout moves upward.
     */
    void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight);

    void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight);

    void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);

    /**
     * Called only when the state actually changes, and before onRefresh or onLoadMore.
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
