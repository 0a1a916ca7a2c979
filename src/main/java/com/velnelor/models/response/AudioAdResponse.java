/*
 * Base result code and message plus one audio ad payload exposed by getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.AudioAdModel;

public class AudioAdResponse extends BaseResponse {
    private AudioAdModel response;

    public AudioAdModel getResponse() {
        return response;
    }
}
