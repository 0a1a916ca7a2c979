package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * Holds one goods card: name, avatar, introduction, current and old price as text, a discount
 * flag, and action, jump id, jump url, browser and parameter type fields. It is the base of
 * CourseModel, which adds course fields. param_type has no getter.
 */
public class CommonGoodsModel implements IModel {

    private int is_discount;
    private String avatar;
    private String name;
    private String price;          //价格
    private String price_old;      //原价
    private String introduction;
    private int action;
    private int jump_id;
    private String jump_url;
    private int browser;
    private int param_type;

    public int getIsDiscount() {
        return is_discount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceOld() {
        return price_old;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getAction() {
        return action;
    }

    public int getJumpId() {
        return jump_id;
    }

    public String getJumpUrl() {
        return jump_url;
    }

    public int getBrowser() {
        return browser;
    }
}
