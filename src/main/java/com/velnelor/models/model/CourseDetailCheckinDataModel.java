/*
 * Groups a CourseDetailScoreUserModel with course and audio names and share fields. getShareTitle
 * and getShareUrl expose two share values; shareIcon and shareContent have no getter here. Getters
 * return stored values with no defaults, so unfilled strings read null.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseDetailCheckinDataModel  implements IModel{

    public CourseDetailScoreUserModel getUserInfo() {
        return userInfo;
    }

    private CourseDetailScoreUserModel userInfo;

    public String getCourseName() {
        return courseName;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    private String courseName ;
    private String audioName ;
    private String shareTitle ;
    private String shareIcon ;
    private String shareUrl ;
    private String shareContent ;
}
