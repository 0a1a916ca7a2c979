/*
 * Wraps the chat entry data for one course: a goods id, a course name and a nested chat info
 * model.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseIMIntoModel implements IModel {

    private long goods_id;
    private String course_name;
    private CourseIMInfoModel courseImInfo;

    public String getCourseName() {
        return course_name;
    }

    public long getGoodsId() {
        return goods_id;
    }

    public CourseIMInfoModel getCourseImInfo() {
        return courseImInfo;
    }
}
