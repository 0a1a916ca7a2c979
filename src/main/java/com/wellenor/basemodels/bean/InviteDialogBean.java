/*
 * Serializable holder for a background picture, a version and two button strings, without
 * accessors.
 */
package com.wellenor.basemodels.bean;

import com.wellenor.basemodels.IBean;

public class InviteDialogBean implements IBean {

    private String backpic;
    private int version;
    private String btn1;
    private String btn2;

}
