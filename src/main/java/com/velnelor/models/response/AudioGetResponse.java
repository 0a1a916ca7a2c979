/*
 * Base result code and message plus a single AudioModel payload returned by getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.AudioModel;

public class AudioGetResponse extends BaseResponse {
    private AudioModel response;

    public AudioModel getResponse() {
        return response;
    }
}
