/*
 * Base result fields plus a subject list payload, with no getter.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.SubjectModel;

import java.util.List;

public class AlbumSubjectListResponse extends BaseResponse {
    private List<SubjectModel> response;
}
