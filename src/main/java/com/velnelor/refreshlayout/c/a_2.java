package com.velnelor.refreshlayout.c;

import com.velnelor.refreshlayout.a.h;

/**
 * Load-more listener.
 */
public interface a_2 {
    void a(h refreshLayout);
}
