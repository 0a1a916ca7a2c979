/*
 * Holds check-in share data for a course: share title, url and text, the user's score info, and
 * course and audio names.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseDetailCheckinDataModel implements IModel {

    /**
     * shareIcon has no getter.
     */
    private String shareIcon;           // 项目分享icon
    private String shareTitle;          // 项目分享标题
    private String shareUrl;            // 项目分享链接
    private String shareContent;        // 项目分享语
    /**
     * User info reuses the score user model, so avatar, nickname, rank and score come through the
     * same getters as in CourseDetailScoreModel.
     */
    private CourseDetailScoreUserModel userInfo;
    private String courseName;          // 课程名称
    private String audioName;           // 音频标题

    public CourseDetailScoreUserModel getUserInfo() {
        return userInfo;
    }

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

    public String getShareContent() {
        return shareContent;
    }
}
