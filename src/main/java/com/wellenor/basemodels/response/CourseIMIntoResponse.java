/*
 * Carries a CourseIMIntoModel payload alongside the result code and message from BaseResponse.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.CourseIMIntoModel;

public class CourseIMIntoResponse extends BaseResponse {

    private CourseIMIntoModel response;

    public CourseIMIntoModel getResponse() {
        return response;
    }
}
