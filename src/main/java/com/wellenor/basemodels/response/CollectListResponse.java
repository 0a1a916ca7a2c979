/*
 * Carries a list of album-audio models as payload; no getter is declared.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.AlbumAudiosModel;

import java.util.List;

public class CollectListResponse extends BaseResponse {

    private List<AlbumAudiosModel> response;


}
