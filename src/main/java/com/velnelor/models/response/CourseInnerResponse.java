/*
 * Course payload with courseList, bannerList, courseMineList and new-user info. All four have
 * getters, and courseList is the only one that can be replaced.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.BannerModel;
import com.velnelor.models.model.CourseModel;
import com.velnelor.models.model.CourseNewUserInfo;

import java.util.List;

public class CourseInnerResponse implements IBean {
    private List<CourseModel> courseList;
    private List<BannerModel> bannerList;
    private List<CourseModel> courseMineList;
    private CourseNewUserInfo courseNewUserInfo;

    public CourseNewUserInfo getCourseNewUserInfo() {
        return courseNewUserInfo;
    }

    public List<BannerModel> getBannerList() {
        return bannerList;
    }

    public List<CourseModel> getCourseMineList() {
        return courseMineList;
    }

    public List<CourseModel> getCourseList() {
        return courseList;
    }

    /**
     * Stores the passed list by reference, so later changes to that list show through
     * getCourseList.
     */
    public void setCourseList(List<CourseModel> courseList) {
        this.courseList = courseList;
    }
}
