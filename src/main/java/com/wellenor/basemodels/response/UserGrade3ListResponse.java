/*
 * Extends BaseResponse with a list of GradeInfoModel entries, matching UserGradeListResponse field
 * for field.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.GradeInfoModel;

import java.util.List;

public class UserGrade3ListResponse extends BaseResponse {
    private List<GradeInfoModel> response;

    public List<GradeInfoModel> getResponse() {
        return response;
    }
}
