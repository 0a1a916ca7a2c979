/*
 * Holds one product card: an image link, a name, a summary, details, links to a trial and a
 * purchase WeChat mini program, and the price text.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class NiushiModel implements IModel {
    private long id;
    private String avatar;          //商品图片链接
    private String name;            //商品名字
    private String description;     //商品简介
    private String introduction;    //商品详情
    private String tryUrl;          //试用微信小程序url
    private String buyUrl;          //购买微信小程序url
    /**
     * buyPriceText is display text that already includes the unit, as in the example on its line,
     * so it is a label and not a number to compute with.
     */
    private String buyPriceText;    //购买价格（"188元/人"）

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTryUrl() {
        return tryUrl;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public String getBuyPriceText() {
        return buyPriceText;
    }
}
