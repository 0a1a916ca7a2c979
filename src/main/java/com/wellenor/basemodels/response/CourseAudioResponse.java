/*
 * Wraps the course audio payload under the inherited result code and message.
 */
package com.wellenor.basemodels.response;

public class CourseAudioResponse extends BaseResponse {

    private CourseAudioInnerResponse response;

    public CourseAudioInnerResponse getResponse() {
        return response;
    }
}
