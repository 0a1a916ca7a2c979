/*
 * Describes one shortcut: an icon, a display name and a PostActionModel to run; only the name can
 * be changed.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 当前快捷栏
 */
public class NowShotcutModel implements IModel {

    private String icon;                    //快捷方式图标
    private String name;                    //快捷方式显示名称
    /**
     * Null unless assigned, so callers should check it before running the action.
     */
    private PostActionModel jump_action;    //快捷方式动作

    public String getIcon() {
        return icon;
    }

    public PostActionModel getJumpAction() {
        return jump_action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
