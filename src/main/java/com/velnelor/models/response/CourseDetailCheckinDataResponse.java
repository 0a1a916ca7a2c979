/*
 * Base result code and message plus the course detail check-in data payload, read through
 * getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.CourseDetailCheckinDataModel;

public class CourseDetailCheckinDataResponse extends BaseResponse {
    private CourseDetailCheckinDataModel response;

    public CourseDetailCheckinDataModel getResponse() {
        return response;
    }
}
