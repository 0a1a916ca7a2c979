/*
 * Holds four tag strings and three latest values; only the latest audio id and latest post id have
 * getters.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseTagModel implements IModel {


    public int getLatestAudioId() {
        return latest_audio_id;
    }

    public int getLatestPostId() {
        return latest_post_id;
    }


    private String tag1;
    private String tag2 ;
    private String tag3 ;
    private String tag4;
    private int latest_audio_id;
    private int latest_post_id;
    private int latest_score ;



}
