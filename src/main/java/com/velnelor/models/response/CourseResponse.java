/*
 * Base result fields plus the course payload, returned by getResponse.
 */
package com.velnelor.models.response;

public class CourseResponse extends BaseResponse {
    private CourseInnerResponse response;

    public CourseInnerResponse getResponse() {
        return response;
    }
}
