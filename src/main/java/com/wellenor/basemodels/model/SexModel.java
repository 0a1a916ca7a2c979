/*
 * Holds a gender choice as an id and display name, fixed at construction since neither field has a
 * setter.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 性别
 */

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
