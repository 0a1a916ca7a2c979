/*
 * Jump description used by posts, shortcuts and feed modules. action chooses between no jump, a
 * URL and an in-app target; browser says where a URL opens; jump_url, param1, param2, jump_id and
 * paramtype carry the target. In this class browser 0 means in-app, whereas in PopWinModel and
 * MessageModel 0 means no jump. setAction and setJumpId let code rewrite a jump in place, for
 * example action 3 with a new jump_id.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class PostActionModel implements IModel {
    private String title; // 标题
    private int action; // 动作，1:不跳转 2:根据URL跳转 3:根据APP要求跳转
    private int browser; // 浏览器 0:APP内 1:APP内置浏览器 2:第三方浏览器
    private String jump_url; // 跳转URL
    private String param2; // 跳转参数3
    private int param1; // 跳转参数1
    private int jump_id; // 跳转参数2
    private int paramtype; //跳转Id 1:专辑 2:话题 3:用户 4:上传作业

    public int getParamtype() {
        return paramtype;
    }

    public int getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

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

    public void setAction(int action) {
        this.action = action;
    }

    public void setJumpId(int jump_id) {
        this.jump_id = jump_id;
    }
}
