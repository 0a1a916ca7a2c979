package com.velnelor.refreshlayout.constant;

/**
 * Refresh state, as handed to OnMultiPurposeListener and c.b listeners.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
