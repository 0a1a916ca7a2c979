/*
 * Describes the dialog shown after a successful exchange: a title, a message and two
 * ExchangeBtnModel buttons.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 兑换成功后的提示框
 */
public class ExchangeSuccessModel implements IModel {
    private String dialog_message;//兑换成功后的提示信息
    private String dialog_title;//兑换成功后的提示标题
    /**
     * Either button is null unless assigned, so callers must check before reading its fields.
     */
    private ExchangeBtnModel btn1;
    private ExchangeBtnModel btn2;

    public String getDialogMessage() {
        return dialog_message;
    }

    public String getDialogTitle() {
        return dialog_title;
    }

    public ExchangeBtnModel getBtn1() {
        return btn1;
    }

    public ExchangeBtnModel getBtn2() {
        return btn2;
    }
}
