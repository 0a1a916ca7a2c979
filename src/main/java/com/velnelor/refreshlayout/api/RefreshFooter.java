package com.velnelor.refreshlayout.api;

/**
 * Footer of a refresh layout (the type the callbacks hand over).
 */
public interface RefreshFooter {
}
