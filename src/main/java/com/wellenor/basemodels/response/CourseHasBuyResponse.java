/*
 * Carries a CourseHasBuyModel as payload, next to BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.CourseHasBuyModel;

public class CourseHasBuyResponse extends BaseResponse {


    private CourseHasBuyModel response;

    public CourseHasBuyModel getResponse() {
        return response;
    }
}
