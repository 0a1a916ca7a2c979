/*
 * Base result code and message plus one collect bag audio list payload, read through getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.CollectBagAudioListModel;

public class CollectBagAudioListResponse extends BaseResponse {
    private CollectBagAudioListModel response;

    public CollectBagAudioListModel getResponse() {
        return response;
    }
}
