/*
 * Holds a course header: id, avatar, name, sign flag, chief, monitor and number. The id and number
 * are strings, not ints; is_sign and course_monitor have no getter.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseDetailModel implements IModel {

    private String course_id;
    private String course_avatar;
    private String course_name;
    private int     is_sign;
    private String course_chief;
    private String course_monitor;
    private String course_num;

    public String getCourseAvatar() {
        return course_avatar;
    }

    public String getCourseName() {
        return course_name;
    }

    public String getCourseChief() {
        return course_chief;
    }

    public String getCourseNum() {
        return course_num;
    }

    public String getCourseId() {
        return course_id;
    }
}
