/*
 * Pairs a group name and integer group type with a single CourseBlockInfoModel reference, which
 * getInfo returns as stored.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseBlockModel implements IModel {


    public String getGroupName() {
        return group_name;
    }

    private String group_name;

    public int getGroupType() {
        return group_type;
    }

    public CourseBlockInfoModel getInfo() {
        return info;
    }

    private int group_type ;
    private CourseBlockInfoModel info ;
}
