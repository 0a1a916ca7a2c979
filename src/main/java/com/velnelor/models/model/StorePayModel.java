/*
 * Read-only holder for a store payment result: eleven string fields, each returned unchanged by
 * its own getter. The class has no setters or logic, so every value is filled in from outside this
 * class.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class StorePayModel implements IModel {
    private String appid;
    private String code_url;//	二维码地址
    private String noncestr;//	随机字符串
    private String partnerid;//	商户号
    private String pkg;
    private String prepayid;//	预支付id
    private String price;
    private String qr_code;
    private String result;
    private String sign;//	签名
    private String timestamp;//	时间戳


    public String getPrice() {
        return price;
    }

    /**
     * Reads qr_code, a separate field from code_url. The two getters do not fall back to each
     * other, so either may be null while the other is set.
     */
    public String getQrCode() {
        return qr_code;
    }

    public String getResult() {
        return result;
    }

    public String getCodeUrl() {
        return code_url;
    }

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPkg() {
        return pkg;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
