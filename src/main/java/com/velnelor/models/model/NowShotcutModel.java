/*
 * Shortcut entry with an icon, a name and a PostActionModel jump action; only the name can change
 * after creation, through setName.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

// 快捷入口
public class NowShotcutModel implements IModel {
    private String icon;
    private String name;
    private PostActionModel jump_action;

    public String getIcon() {
        return icon;
    }

    public PostActionModel getJumpAction() {
        return jump_action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name = name;
    }
}
