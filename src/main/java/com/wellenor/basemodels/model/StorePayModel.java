/*
 * Holds store payment data in two groups: price, qr_code, result and code_url, then appid,
 * noncestr, pkg, partnerid, prepayid, timestamp, sign and order_info. Every field is a string with
 * a getter and no setter, so values are read back unchanged.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class StorePayModel implements IModel {
    private String price;
    private String qr_code;
    private String result;
    private String code_url;

    private String appid;
    private String noncestr;
    private String pkg;
    private String partnerid;
    private String prepayid;
    /**
     * timestamp is kept as a string, not a number, so callers parse it before doing any
     * arithmetic.
     */
    private String timestamp;
    private String sign;
    private String order_info;

    public String getPrice() {
        return price;
    }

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

    public String getOrderInfo() {
        return order_info;
    }
}
