/*
 * Adds an album-audio payload to the result code and message that BaseResponse shares.
 */
package com.wellenor.basemodels.response;

public class AlbumAudiosResponse extends BaseResponse {

    private AlbumAudiosInnerResponse response;

    public AlbumAudiosInnerResponse getResponse() {
        return response;
    }
}
