/*
 * Carries an error code, error text and prepay id. All three can be set, but only the error code
 * can be read back.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class StoreWePayRespModel implements IModel {

    private int errCode;
    private String errStr;

    private String prepayId;

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }
}
