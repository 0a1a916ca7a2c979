/*
 * Read-only coupon view whose getters return the raw fields. Nothing here checks whether a coupon
 * is usable, so comparing getOvervalue with an amount is left to the caller.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class TicketModel implements IModel {

    private boolean dcheck;// 是否选中
    private String tcode;// 优惠券码
    private String title;// 优惠券名称
    private String ddesc;// 优惠券有效期
    private float overvalue;// 满多少元可用
    private float vvalue;// 抵用多少元

    /**
     * Reads dcheck. The class has no setter, so this selection state cannot be changed through
     * this class.
     */
    public boolean isChecked() {
        return dcheck;
    }

    public String getTicketCode() {
        return tcode;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return vvalue;
    }

    public float getOvervalue() {
        return overvalue;
    }
}
