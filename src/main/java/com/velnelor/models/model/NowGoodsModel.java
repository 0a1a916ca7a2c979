/*
 * Discover-feed goods entry that extends CommonGoodsModel with a title, a new-discount flag, an
 * edit tag, more text, and a discount window given as begin, end and current-time longs. Getters
 * exist for the tag, the flag and the three times; title and more_text have none.
 */
package com.velnelor.models.model;

/**
 * 发现 -- 包含商品
 */
public class NowGoodsModel extends CommonGoodsModel {
    private String title; // 标题
    private int is_new_discount; // 新优惠标记 0:没有优惠 1:有优惠
    private String edit_tag; // 标签
    private long discount_begin_time; // 优惠开始时间
    private long discount_end_time; // 优惠结束时间
    private long discount_now_time; // 当前时间
    private String more_text; // 更多文本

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
