/*
 * Carries an audio advertisement model as the payload beside BaseResponse's result code and
 * message.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.AudioAdModel;

public class AudioAdResponse extends BaseResponse {

    private AudioAdModel response;

    public AudioAdModel getResponse() {
        return response;
    }
}
