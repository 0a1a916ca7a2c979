/*
 * Bundles a unit list, banners, the user's own courses, the general course list and new-user info.
 * Each of the four list getters returns the stored list directly.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.basemodels.model.CourseModel;
import com.wellenor.basemodels.model.CourseNewUserInfo;
import com.wellenor.basemodels.model.NowUnitModel;

import java.util.List;

public class CourseInnerResponse implements IBean {

    /**
     * Any of these lists may be null when it was never set, so callers should check for null
     * before iterating.
     */
    private List<NowUnitModel> unitList;
    private List<BannerModel> bannerList;
    private List<CourseModel> courseMineList;
    private List<CourseModel> courseList;
    private CourseNewUserInfo courseNewUserInfo;

    public List<NowUnitModel> getUnitList() {
        return unitList;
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

}
