/*
 * Wraps a single grade or subject name, fixed at construction and read back unchanged.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class InfoGradeOrSubjectModel implements IModel {
    private String name;

    public InfoGradeOrSubjectModel(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
