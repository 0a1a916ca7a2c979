/*
 * Groups one course block item under a group name and numeric group type; all three fields are
 * read-only.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseBlockModel implements IModel {

    private int group_type;
    private String group_name;
    private CourseBlockInfoModel info;

    public String getGroupName() {
        return group_name;
    }

    public int getGroupType() {
        return group_type;
    }

    public CourseBlockInfoModel getInfo() {
        return info;
    }
}
