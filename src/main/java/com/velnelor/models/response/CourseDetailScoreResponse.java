/*
 * Base result code and message plus a course detail score payload, returned by getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.CourseDetailScoreModel;

public class CourseDetailScoreResponse extends BaseResponse {
    private CourseDetailScoreModel response;

    public CourseDetailScoreModel getResponse() {
        return response;
    }
}
