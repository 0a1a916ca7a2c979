/*
 * Serializable data holder for an id, name, color, user id, int type and avatar string, each
 * stored as given with no checks.
 */
package com.wellenor.basemodels.basemodel;

import com.wellenor.basemodels.IModel;

public class BaseBagModel implements IModel {

    private long id;
    private String name;
    private String color;
    private String user_id;
    private int type;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String avatar;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * user_id can be written through setUserId, but this class has no getter for it.
     */
    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
