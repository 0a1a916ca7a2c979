package com.velnelor.refreshlayout.b;

/**
 * Refresh state, as handed to c.b listeners.
 */
public enum b {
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
