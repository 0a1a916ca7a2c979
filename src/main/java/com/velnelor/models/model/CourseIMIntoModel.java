/*
 * Wraps a course name and long goods_id with the course's CourseIMInfoModel; goods_id is a long
 * here but an int in CourseHasBuyModel.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseIMIntoModel implements IModel {

    public String getCourseName() {
        return course_name;
    }

    private String course_name ;

    public long getGoodsId() {
        return goods_id;
    }

    private long goods_id ;

    public CourseIMInfoModel getCourseImInfo() {
        return courseImInfo;
    }

    private CourseIMInfoModel courseImInfo ;

}
