/*
 * Holds four tag strings and the latest audio id, post id and score; only the two latest ids have
 * getters.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseTagModel implements IModel {

    private String tag1;
    private String tag2;
    private String tag3;
    private String tag4;
    private int latest_audio_id;
    private int latest_post_id;
    private int latest_score;

    public int getLatestAudioId() {
        return latest_audio_id;
    }

    public int getLatestPostId() {
        return latest_post_id;
    }
}
