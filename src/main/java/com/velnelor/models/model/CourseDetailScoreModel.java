/*
 * Groups three parts of a course score: a jump model with rank and score links, the user's score
 * details, and post data content. Each getter returns its nested model, or null when unfilled.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseDetailScoreModel implements IModel {
    public CourseDetailScorePostDataJumpModel getJumpArea() {
        return jumpArea;
    }

    private CourseDetailScorePostDataJumpModel jumpArea ;

    public CourseDetailScoreUserModel getUserInfo() {
        return userInfo;
    }

    private CourseDetailScoreUserModel userInfo ;

    public CourseDetailScorePostDataModel getPostData() {
        return postData;
    }

    private  CourseDetailScorePostDataModel postData ;
}
