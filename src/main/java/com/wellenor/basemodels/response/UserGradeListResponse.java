/*
 * Extends BaseResponse with a GradeInfoModel list payload of the same shape as
 * UserGrade3ListResponse, returned by reference.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.GradeInfoModel;

import java.util.List;

public class UserGradeListResponse extends BaseResponse {
    private List<GradeInfoModel> response;

    public List<GradeInfoModel> getResponse() {
        return response;
    }
}
