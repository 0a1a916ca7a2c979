/*
 * Wraps one name, set through the constructor and read back with getName; nothing else in the
 * class changes it.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class InfoGradeOrSubjectModel implements IModel {
    private String name;

    public InfoGradeOrSubjectModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
