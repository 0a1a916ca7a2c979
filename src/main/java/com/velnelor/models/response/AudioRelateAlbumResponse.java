/*
 * Base result fields plus the related-album wrapper, exposed through getResponse.
 */
package com.velnelor.models.response;

public class AudioRelateAlbumResponse extends BaseResponse {
    private AudioRelateAlbumInnerResponse response;

    public AudioRelateAlbumInnerResponse getResponse() {
        return response;
    }
}
