/*
 * Holds two links, one for score and one for rank, both stored as strings.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseDetailScorePostDataJumpModel implements IModel {

    private String score_link;
    private String rank_link;


    public String getRankLink() {
        return rank_link;
    }


    public String getScoreLink() {
        return score_link;
    }
}
