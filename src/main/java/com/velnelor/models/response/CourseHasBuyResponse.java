/*
 * Base result code and message plus a has-bought payload returned by getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.CourseHasBuyModel;

public class CourseHasBuyResponse extends BaseResponse {
    private CourseHasBuyModel response;

    public CourseHasBuyModel getResponse() {
        return response;
    }
}
