/*
 * Bundles three parts of a course score view: post content, a pair of jump links for score and
 * rank, and user info. Each part is returned as stored.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseDetailScoreModel implements IModel {

    private CourseDetailScorePostDataModel postData;
    private CourseDetailScorePostDataJumpModel jumpArea;
    private CourseDetailScoreUserModel userInfo;

    public CourseDetailScorePostDataJumpModel getJumpArea() {
        return jumpArea;
    }

    public CourseDetailScoreUserModel getUserInfo() {
        return userInfo;
    }

    public CourseDetailScorePostDataModel getPostData() {
        return postData;
    }
}
