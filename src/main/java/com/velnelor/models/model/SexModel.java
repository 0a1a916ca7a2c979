/*
 * Id and name pair whose values are set only by the constructor and read back with getId and
 * getName.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class SexModel implements IModel {
    private int id;
    private String name;

    public SexModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
