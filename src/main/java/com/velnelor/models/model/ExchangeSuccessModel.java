/*
 * Describes a result dialog by title and message plus two ExchangeBtnModel buttons; either button
 * getter returns null when that button was not filled.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class ExchangeSuccessModel implements IModel {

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

    private String dialog_message;
    private String dialog_title;
    private ExchangeBtnModel btn1;
    private ExchangeBtnModel btn2;

}
