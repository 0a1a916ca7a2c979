/*
 * Wraps the course listing bundle under BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

public class CourseResponse extends BaseResponse {

    private CourseInnerResponse response;

    public CourseInnerResponse getResponse() {
        return response;
    }
}
