/*
 * Describes one store navigation bar button: a position code, an action, a jump URL, text, an icon
 * and a callback name, all strings returned unchanged.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class JsStoreNavButtonConfigModel implements IModel {

    /**
     * position is a string code, 0 for the start and 1 for the end, so compare it as text or parse
     * it first; it is null until set.
     */
    private String position;                  //显示位置 0 默认代开始端 1 代表代尾部
    private String action;                    //统一分享 商城分享跳转分享 方便扩充
    private String url;                       //如果需要跳转h5
    private String text;                      //和android 显示风格一致 必须得走navconfig方法
    private String icon;                      //具体参照js 方法
    private String callbackName;              //点击如果需要走js 方法

    public JsStoreNavButtonConfigModel(){}

    public String getPosition() {
        return position;
    }

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public String getCallbackName() {
        return callbackName;
    }
}
