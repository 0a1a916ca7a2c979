/*
 * Base result code and message plus a CourseIMIntoModel payload returned by getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.CourseIMIntoModel;

public class CourseIMIntoResponse extends BaseResponse {
    private CourseIMIntoModel response;

    public CourseIMIntoModel getResponse() {
        return response;
    }
}
