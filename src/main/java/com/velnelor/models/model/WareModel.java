/*
 * Ware entry with eleven data fields plus a nested PostActionModel jump config, all exposed by
 * getters; id is the only field with a setter. The episode count and the price are kept as
 * strings, not numbers.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class WareModel implements IModel {
    private int id;// 专辑ID
    private int type;// 类型
    private String title;// 专辑名称
    private String avatar;// 专辑封面图片地址
    private String avatar_new;// 专辑封面图片地址
    private String children_num;// 集数
    private int flag;//	角标标签
    private String description;//	专辑信息
    private String price;//	金额
    private String flagico;//	标签地址
    private String flagpic;//	标志地址

    private PostActionModel jump_action;//	跳转配置


    /**
     * Returns the nested jump config as held. It is null when never set, so callers must check it
     * before use.
     */
    public PostActionModel getJumpAction() {
        return jump_action;
    }

    public String getAvatarNew() {
        return avatar_new;
    }

    public int getFlag() {
        return flag;
    }

    public String getPrice() {
        return price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public String getFlagpic() {
        return flagpic;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * children_num is a String, so any numeric use needs parsing by the caller.
     */
    public String getChildrenNum() {
        return children_num;
    }

    public String getFlagico() {
        return flagico;
    }
}
