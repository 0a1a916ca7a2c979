/*
 * Carries the check-in data for a course detail as one model, next to the inherited result code
 * and message.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.CourseDetailCheckinDataModel;

public class CourseDetailCheckinDataResponse extends BaseResponse {

    private CourseDetailCheckinDataModel response;


    public CourseDetailCheckinDataModel getResponse() {
        return response;
    }
}
