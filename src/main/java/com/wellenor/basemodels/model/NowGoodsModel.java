/*
 * Extends CommonGoodsModel with an edit tag, a new-discount flag, the begin, end and current times
 * of a discount label, and title and more-text fields.
 */
package com.wellenor.basemodels.model;

/**
 * 现在-商品
 */
public class NowGoodsModel extends CommonGoodsModel {
    private String edit_tag;//编辑标签
    private int is_new_discount;//新折扣标签
    /**
     * The three times are returned raw as longs and no method here compares them, so callers
     * decide whether the label is active.
     */
    private long discount_begin_time;//优惠标签开始时间
    private long discount_end_time;//优惠标签结束时间
    private long discount_now_time;//优惠标签当前时间

    private String title;
    private String more_text;

    public String getEditTag() {
        return edit_tag;
    }

    public int getIsNewDiscount() {
        return is_new_discount;
    }

    public long getDiscountBeginTime() {
        return discount_begin_time;
    }

    public long getDiscountEndTime() {
        return discount_end_time;
    }

    public long getDiscountNowTime() {
        return discount_now_time;
    }
}
