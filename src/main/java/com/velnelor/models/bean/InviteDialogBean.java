/*
 * Serializable holder for a version number, two button texts and a background picture.
 */
package com.velnelor.models.bean;

import com.velnelor.models.IBean;

public class InviteDialogBean implements IBean {
    private int     version;
    private String  btn1;                //按钮1文案
    private String  btn2;                //按钮2文案
    private String  backpic;             //背景图
}
