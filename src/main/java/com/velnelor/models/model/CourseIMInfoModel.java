/*
 * Describes course IM settings: a long group_id, monitor name and text, silence text and flag, and
 * a list of admin strings. getCourseAdmin returns the stored list itself, so changes made through
 * it reach this object.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

import java.util.List;

public class CourseIMInfoModel implements IModel {


    public String getCourseUserMonitorText() {
        return course_user_monitor_text;
    }

    private  String course_user_monitor_text;

    public String getSilenceText() {
        return silence_text;
    }

    private String silence_text ;
    private int silence ;

    public List<String> getCourseAdmin() {
        return course_admin;
    }

    private List<String>course_admin;

    public String getCourseUserMonitor() {
        return course_user_monitor;
    }

    private String course_user_monitor;

    public long getGroupId() {
        return group_id;
    }

    private long group_id ;

}
