/*
 * Holds a course chat group's settings: group id, admin list, monitor value and its label, and a
 * silence switch with its label text. The silence int itself has no getter; only its text does.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

import java.util.List;

public class CourseIMInfoModel implements IModel {

    private long group_id;
    private List<String> course_admin;
    private String course_user_monitor;
    private String course_user_monitor_text;
    private int silence;                                //禁言开关
    private String silence_text;                        //禁言开关的文字提示

    public String getCourseUserMonitorText() {
        return course_user_monitor_text;
    }

    public String getSilenceText() {
        return silence_text;
    }

    public List<String> getCourseAdmin() {
        return course_admin;
    }

    public String getCourseUserMonitor() {
        return course_user_monitor;
    }

    public long getGroupId() {
        return group_id;
    }
}
