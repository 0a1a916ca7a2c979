/*
 * Carries a course detail score model as payload beside the inherited result code and message.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.CourseDetailScoreModel;

public class CourseDetailScoreResponse extends BaseResponse {

    private CourseDetailScoreModel response;


    public CourseDetailScoreModel getResponse() {
        return response;
    }
}
