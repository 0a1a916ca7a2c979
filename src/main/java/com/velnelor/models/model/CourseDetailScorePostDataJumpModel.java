/*
 * Holds two link strings, rank_link and score_link, read through getRankLink and getScoreLink.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseDetailScorePostDataJumpModel implements IModel {

    public String getRankLink() {
        return rank_link;
    }

    private  String  rank_link ;

    public String getScoreLink() {
        return score_link;
    }

    private  String score_link ;
}
