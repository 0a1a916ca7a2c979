/*
 * Holds the courseAudio list and returns it as held, or null if the field was never set.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.AudioModel;

import java.util.List;

public class CourseAudioInnerResponse implements IBean {
    private List<AudioModel> courseAudio;

    public List<AudioModel> getCourseAudio() {
        return courseAudio;
    }
}
