/*
 * Carries a course check-in model as the payload alongside BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.CourseCheckInModel;

public class CourseCheckInResponse extends BaseResponse {

    private CourseCheckInModel response;

    public CourseCheckInModel getResponse() {
        return response;
    }
}
