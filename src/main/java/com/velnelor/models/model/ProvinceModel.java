/*
 * Province entry with id, name, a grade2_type code and a wm string; only id and name have getters.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class ProvinceModel implements IModel {
    private int id;
    private String name;
    private int grade2_type;
    private String wm; // 拼音

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
