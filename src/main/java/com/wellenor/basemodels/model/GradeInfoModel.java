/*
 * Holds a grade or subject entry with an id, a name, grade text and subject text.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class GradeInfoModel implements IModel {
    private int id;
    private String name;
    private String ggrade;
    private String gsubject; //分段和科目

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    /**
     * Falls back to name when ggrade is null, so an entry without grade text still shows a label;
     * a non-null ggrade is returned as is, even when it is empty.
     */
    public String getDisplayGrade() {
        return ggrade==null ? name: ggrade;
    }

    public String getGsubject() {
        return gsubject;
    }
}
