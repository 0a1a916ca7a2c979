/*
 * Describes a goods item by name, avatar, introduction, two prices and an is_discount flag, plus a
 * jump target. CourseModel extends it, so these getters also serve courses.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CommonGoodsModel implements IModel {

    public int getIsDiscount() {
        return is_discount;
    }

    private int is_discount;


    private String avatar;
    private String name ;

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

    /**
     * Prices are strings, so any arithmetic or comparison on them first needs parsing by the
     * caller.
     */
    private String price ;

    public int getAction() {
        return action;
    }

    private String price_old;

    public int getJumpId() {
        return jump_id;
    }

    public String getJumpUrl() {
        return jump_url;
    }

    private String introduction;

    /**
     * action, jump_id, jump_url, browser and param_type match the target fields of
     * ExchangeBtnModel.
     */
    private int action;
    private int jump_id;
    private String jump_url;
    private int browser;
    private int param_type;

    public int getBrowser() {
        return browser;
    }

    public int getParamType() {
        return param_type;
    }




}
