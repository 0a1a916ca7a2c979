/*
 * Plain serializable record of six values: avatar, type, id, user_id, name and color, each written
 * through its own setter and starting at null or 0 until that setter runs. Every field except
 * user_id also has a getter, so user_id is the one value no method here returns.
 */
package com.velnelor.models.basemodel;

import com.velnelor.models.IModel;

public class BaseBagModel implements IModel {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    private long id;

    public void setId(long id) {
        this.id = id;
    }

    private String user_id;

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    private String color;

    public void setColor(String color) {
        this.color = color;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getColor() {
        return this.color;
    }
}
