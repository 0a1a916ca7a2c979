package com.velnelor.refreshlayout.c;

import com.velnelor.refreshlayout.a.h;

/**
 * Refresh listener.
 */
public interface c {
    void b(h refreshLayout);
}
