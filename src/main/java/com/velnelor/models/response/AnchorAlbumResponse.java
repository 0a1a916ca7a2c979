/*
 * Base result fields plus the anchor album payload, read through getResponse.
 */
package com.velnelor.models.response;

public class AnchorAlbumResponse extends BaseResponse {
    private AnchorAlbumInnerResponse response;

    public AnchorAlbumInnerResponse getResponse() {
        return response;
    }
}
