package com.velnelor.refreshlayout.a;

/**
 * Header of a refresh layout (the type the callbacks hand over).
 */
public interface d {
}
