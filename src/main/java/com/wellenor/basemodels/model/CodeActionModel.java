/*
 * Holds an action decoded from a code: browser and action codes, a jump id and url, two parameters
 * of int and string type, and an api string. Every field has a getter and none a setter, so the
 * object is read-only.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * code转换成的动作结构
 */
public class CodeActionModel implements IModel {

    private int c_browser;
    private int c_action;
    private int c_jumpid;
    private String c_jumpurl;
    private int c_param1;
    private String c_param2;
    private String c_api;

    public int getCBrowser() {
        return c_browser;
    }

    public int getCAction() {
        return c_action;
    }

    public int getCJumpid() {
        return c_jumpid;
    }

    public String getCJumpurl() {
        return c_jumpurl;
    }

    public int getCParam1() {
        return c_param1;
    }

    public String getCParam2() {
        return c_param2;
    }

    public String getCApi() {
        return c_api;
    }
}
