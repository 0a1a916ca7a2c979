/*
 * Describes a ware item: type, id, title, description, price, several picture fields, a
 * children_num string and a PostActionModel jump action. Only id has a setter; everything else is
 * read through getters.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class WareModel implements IModel {
    private int type;
    private int id;
    private String flagico;
    private String avatar_new;//	new图标
    private String children_num;
    private String price;//	价格
    private String description;//	描述
    private String title;
    private String avatar;
    private PostActionModel jump_action;
    private String flagpic;
    private int flag;

    public PostActionModel getJumpAction() {
        return jump_action;
    }

    public String getAvatarNew() {
        return avatar_new;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * price and children_num are strings, not numbers, so callers parse them before any
     * arithmetic.
     */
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

    public String getChildrenNum() {
        return children_num;
    }

    public String getFlagico() {
        return flagico;
    }
}
