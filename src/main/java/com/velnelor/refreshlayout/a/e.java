package com.velnelor.refreshlayout.a;

/**
 * Footer of a refresh layout (the type the callbacks hand over).
 */
public interface e {
}
