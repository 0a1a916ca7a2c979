/*
 * Base result fields plus a list of album audio entries, with no getter.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.AlbumAudiosModel;

import java.util.List;

public class CollectListResponse extends BaseResponse {
    private List<AlbumAudiosModel> response;
}
