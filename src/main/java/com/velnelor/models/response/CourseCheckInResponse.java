/*
 * Base result code and message plus a course check-in payload returned by getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.CourseCheckInModel;

public class CourseCheckInResponse extends BaseResponse {
    private CourseCheckInModel response;

    public CourseCheckInModel getResponse() {
        return response;
    }
}
