/*
 * Read-only record with an int id, a name and two string fields, ggrade and gsubject, each
 * returned by a getter and never set inside the class.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class Grade2Model implements IModel {
    private int id;
    private String name;
    private String ggrade;
    private String gsubject;

    public String getGgrade() {
        return ggrade;
    }

    public String getGsubject() {
        return gsubject;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
