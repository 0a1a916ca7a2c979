package com.velnelor.refreshlayout.api;

/**
 * Header of a refresh layout (the type the callbacks hand over).
 */
public interface RefreshHeader {
}
