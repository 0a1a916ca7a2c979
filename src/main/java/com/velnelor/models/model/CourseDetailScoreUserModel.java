/*
 * Describes a user by avatar, nickname, score, rank and resign count. Every value, including
 * score, rank and resign count, is a String, so callers must parse before comparing or sorting.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseDetailScoreUserModel implements IModel{


    public String getUserAvatar() {
        return user_avatar;
    }

    public String getUserNickname() {
        return user_nickname;
    }

    public String getUserScore() {
        return user_score;
    }

    public String getUserRank() {
        return user_rank;
    }

    public String getUserResignNum() {
        return user_resign_num;
    }

    private String user_avatar;
    private  String user_nickname ;
    private String user_score  ;
    private String user_rank ;
    private String user_resign_num ;

}
