/*
 * Wraps the course detail bundle under BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

public class CourseDetailResponse extends BaseResponse {

    private CourseDetailInnerResponse response;

    public CourseDetailInnerResponse getResponse() {
        return response;
    }
}
