/*
 * Holds a province entry with id, name and two more fields, grade2_type and wm; only id and name
 * are exposed.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class ProvinceModel implements IModel {
    private int id;
    private int grade2_type;
    private String name;
    private String wm;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
