/*
 * Describes a fans circle by integer id, title, circle string and a using flag, all read-only
 * here.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class FansCircleModel implements IModel{
    private int using;
    private String circle;

    public int getUsing() {
        return using;
    }

    public String getCircle() {
        return circle;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    private String title;
    private int id ;
}
