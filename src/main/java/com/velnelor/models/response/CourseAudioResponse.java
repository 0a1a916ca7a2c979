/*
 * Base result fields plus the course audio wrapper, returned by getResponse.
 */
package com.velnelor.models.response;

public class CourseAudioResponse extends BaseResponse {
    private CourseAudioInnerResponse response;

    public CourseAudioInnerResponse getResponse() {
        return response;
    }
}
