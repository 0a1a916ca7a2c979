/*
 * Holds a material for sale: its id, name, image, item number, description, paid flag and price, a
 * discount block of price text, a display flag and begin, end and current times, a VIP icon, a
 * status, intro text and links. The class offers getters only, and some fields have no getter at
 * all.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class MaterialsModel implements IModel {
    private int id;
    private String name;
    private String avatar_new;
    private int num_iid;
    private String description;
    private int is_paid;
    private String price;
    private String flagpic;            //标签图标
    private String dis_price;          //折扣价格显示
    /**
     * 0 hides the discount and 1 shows it; the three long times are returned raw, so comparing
     * dis_now_time with the begin and end bounds is left to callers.
     */
    private int is_discount;           //是否有折扣 0:不显示  1:显示
    private long dis_begin_time;
    private long dis_end_time;
    private long dis_now_time;
    private String vip_discount_icon;  //vip特权角标
    /**
     * status is a string code with four listed values and is empty in the other cases; compare it
     * as text.
     */
    private String status;             //状态 OS2有值 其他为空  0: 内部状态 1:内部不显示 外部可兑换 2:内部显示 外部不可兑换 3:内部不显示 统一不显示
    private String intro;              //兑换码属性描述
    private String youzan_url;         //有赞资料的URL
    private String goods_description;

    public String getGoodsDescription() {
        return goods_description;
    }

    public int getIsDiscount() {
        return is_discount;
    }

    public String getDisPrice() {
        return dis_price;
    }

    public long getDisBeginTime() {
        return dis_begin_time;
    }

    public long getDisEndTime() {
        return dis_end_time;
    }

    public long getDisNowTime() {
        return dis_now_time;
    }

    public String getIntro() {
        return intro;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarNew() {
        return avatar_new;
    }

    public int getNumIid() {
        return num_iid;
    }

    public int getIsPaid() {
        return is_paid;
    }

    public String getPrice() {
        return price;
    }
    public String getVipDiscountIcon(){
        return vip_discount_icon;
    }


}
