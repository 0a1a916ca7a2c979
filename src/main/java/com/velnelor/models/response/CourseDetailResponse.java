/*
 * Base result fields plus the course detail bundle, returned by getResponse.
 */
package com.velnelor.models.response;

public class CourseDetailResponse extends BaseResponse {
    private CourseDetailInnerResponse response;

    public CourseDetailInnerResponse getResponse() {
        return response;
    }
}
