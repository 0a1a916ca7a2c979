/*
 * Holds a coupon: the dcheck boolean, ddesc, tcode and title strings, and overvalue and vvalue as
 * floats.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 优惠券
 */

public class TicketModel implements IModel {
    private boolean dcheck;
    private String ddesc;
    private float overvalue;
    private String tcode;
    private String title;
    private float vvalue;
}
