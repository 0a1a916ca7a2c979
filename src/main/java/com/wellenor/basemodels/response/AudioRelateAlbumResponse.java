/*
 * Wraps the related-album payload under BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

public class AudioRelateAlbumResponse extends BaseResponse {

    private AudioRelateAlbumInnerResponse response;

    public AudioRelateAlbumInnerResponse getResponse() {
        return response;
    }
}
