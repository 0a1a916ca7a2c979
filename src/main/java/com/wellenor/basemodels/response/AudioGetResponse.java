/*
 * Carries a single audio model as the payload of a BaseResponse.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.AudioModel;

public class AudioGetResponse extends BaseResponse {

    private AudioModel response;

    public AudioModel getResponse() {
        return response;
    }

}
