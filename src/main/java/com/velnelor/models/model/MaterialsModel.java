/*
 * Read-only material record holding ids, a paid flag, descriptive text, a price string and a group
 * of discount fields. The discount group has an is_discount flag, dis_price, and begin, end and
 * current-time timestamps as longs, so a discount window can be checked by comparing dis_now_time
 * with the begin and end values instead of the device clock. num_iid is an int here, whereas
 * FansPartyModel keeps num_iid as a String.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

/**
 * 物料模型
 */
public class MaterialsModel implements IModel {
    private int id;
    private int is_paid;
    private String goods_description;
    private String name;
    private int num_iid;
    private String avatar_new;
    private String intro;
    private String create_time;
    private String status;
    private String description;
    private String price;
    private String youzan_url;
    private String flagpic;

    private int is_discount;  //是否是优惠（0否，1是
    private String dis_price; //优惠价格
    private long dis_begin_time; //优惠开始时间（时间戳）
    private long dis_end_time; //优惠结束时间（时间戳
    private long dis_now_time; //当前时间（时间戳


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
    public String getGoodsDescription(){
        return  goods_description;
    }
}
