/*
 * Holds the audio entries of a course as one list, which its getter hands back unchanged.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public class CourseAudioInnerResponse implements IBean {

    private List<AudioModel> courseAudio;

    public List<AudioModel> getCourseAudio() {
        return courseAudio;
    }
}
