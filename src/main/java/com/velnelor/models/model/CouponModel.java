/*
 * Describes a coupon by title, ddesc and vvalue strings, a long expire_time and a PostActionModel
 * jump target. The value is text, not a number, and nothing here compares expire_time to any
 * clock.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CouponModel implements IModel {


    private String title ;
    private String ddesc ;
    private String vvalue ;
    private String tcode;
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
