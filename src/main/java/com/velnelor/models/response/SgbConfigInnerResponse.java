/*
 * Holds two int flags, is_popup and is_aquired, both 0 unless set, with no accessors.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;

public class SgbConfigInnerResponse implements IBean {
    private int  is_popup;
    private int  is_aquired;
}
