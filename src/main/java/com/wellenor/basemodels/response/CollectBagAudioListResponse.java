/*
 * Carries the audio list of a collect bag as a single model, which the class's only getter
 * returns.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.CollectBagAudioListModel;

public class CollectBagAudioListResponse extends BaseResponse {

    private CollectBagAudioListModel response;

    public CollectBagAudioListModel getResponse() {
        return response;
    }

}
