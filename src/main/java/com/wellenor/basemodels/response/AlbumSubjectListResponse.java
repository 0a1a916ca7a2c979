/*
 * Carries a plain list of subjects as the payload of a BaseResponse.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.SubjectModel;

import java.util.List;

public class AlbumSubjectListResponse extends BaseResponse {

    private List<SubjectModel> response;


}
