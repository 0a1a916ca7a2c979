/*
 * Holds two int fields, is_aquired and is_popup, both of which read 0 until they are assigned.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;

public class SgbConfigInnerResponse implements IBean {
    private int is_aquired;
    private int is_popup;
}
