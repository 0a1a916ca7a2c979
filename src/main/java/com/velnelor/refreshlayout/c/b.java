package com.velnelor.refreshlayout.c;

import com.velnelor.refreshlayout.a.d;
import com.velnelor.refreshlayout.a.e;
import com.velnelor.refreshlayout.a.h;
import com.velnelor.refreshlayout.constant.RefreshState;

/**
 * Listener for every event of the layout: refresh, load more, header/footer moves and states.
 */
public interface b extends a_2, c {
    //header finished
    void a(d headerView, boolean success);

    //header moving back after release
    void b(d headerView, float percent, int offset, int headerHeight, int maxDragHeight);

    //header released into refreshing
    void a(d headerView, int headerHeight, int extendHeight);

    //header pulled
    void a(d headerView, float percent, int offset, int headerHeight, int maxDragHeight);

    void a(e footerView, boolean success);

    void b(e footerView, float percent, int offset, int footerHeight, int maxDragHeight);

    void a(e footerView, int footerHeight, int extendHeight);

    void a(e footerView, float percent, int offset, int footerHeight, int maxDragHeight);

    void a(h refreshLayout, RefreshState oldState, RefreshState newState);
}
