package com.velnelor.refreshlayout.a;

/**
 * Refresh layout (the type the callbacks hand over).
 */
public interface h {
}
