/*
 * Describes a course by name, avatar, chief, monitor, number and id, all strings, plus an is_sign
 * integer. course_id is a String here while AudioModel and CourseHasBuyModel keep course_id as an
 * int, so matching them needs a conversion.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseDetailModel implements IModel {


    private  String course_name;

    public String getCourseAvatar() {
        return course_avatar;
    }

    private  String course_avatar ;

    public String getCourseName() {
        return course_name;
    }

    public String getCourseChief() {
        return course_chief;
    }

    private  String course_chief ;
    private  String course_monitor ;
    private  String course_num ;

    public String getCourseNum() {
        return course_num;
    }

    public String getCourseId() {
        return course_id;
    }

    private  String course_id ;
    private  int is_sign ;
}
