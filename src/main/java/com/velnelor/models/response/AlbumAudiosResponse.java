/*
 * Adds an album audio payload to the shared result code and message.
 */
package com.velnelor.models.response;

public class AlbumAudiosResponse extends BaseResponse {
    private AlbumAudiosInnerResponse response;

    public AlbumAudiosInnerResponse getResponse() {
        return response;
    }
}
