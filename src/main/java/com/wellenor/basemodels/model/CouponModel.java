/*
 * Holds one coupon: title, value and description as text, an expiry time as a long, and a jump
 * action model. The coupon code field tcode has no getter.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 优惠券详细数据
 */
public class CouponModel implements IModel {

    private String tcode;
    private String title;
    private String vvalue;
    private String ddesc;
    private long expire_time;
    private PostActionModel jump_action;

    public String getTitle() {
        return title;
    }

    public String getDdesc() {
        return ddesc;
    }

    public String getVvalue() {
        return vvalue;
    }

    public long getExpireTime() {
        return expire_time;
    }

    public PostActionModel getJumpAction() {
        return jump_action;
    }
}
