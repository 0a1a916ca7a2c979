/*
 * Describes one dialog button by its label text and a jump target of action, jump_id, jump_url,
 * browser and param_type. ExchangeSuccessModel holds two of these as btn1 and btn2.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class ExchangeBtnModel implements IModel {

    public String getBtnDesc() {
        return btn_desc;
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

    public int getParamType() {
        return param_type;
    }

    private String btn_desc;
    private  int action ;
    private  int jump_id;
    private String jump_url;
    private  int browser;
    private  int param_type;

}
