/*
 * Holds what a post or item triggers: a browser value, title, action code, jump target id and URL,
 * and a paramtype with param1 and param2. Only action and jump id can be changed after creation;
 * every other field is read-only through its getter.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class PostActionModel implements IModel{
    private int browser;
    private String title;
    private int action;
    private int jump_id;
    private String jump_url;
    private int paramtype;
    private int param1;
    private String param2;

    public int getBrowser() {
        return browser;
    }

    public String getTitle() {
        return title;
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

    public int getParamtype() {
        return paramtype;
    }

    public int getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setJumpId(int jump_id) {
        this.jump_id = jump_id;
    }
}
