/*
 * Describes one button on the exchange page: its label, an action code, and a jump target given as
 * an id, URL, browser flag and parameter type. No member assigns these fields, so an instance made
 * with new holds only null and 0.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 兑换页面按钮模板
 */
public class ExchangeBtnModel implements IModel {
    private String btn_desc;//描述
    private int action;//动作代码
    private int jump_id;
    private String jump_url;
    private int browser;
    private int param_type;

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
}
