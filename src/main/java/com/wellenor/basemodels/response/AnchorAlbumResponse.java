/*
 * Pairs the anchor album payload with the result code inherited from BaseResponse.
 */
package com.wellenor.basemodels.response;

public class AnchorAlbumResponse extends BaseResponse {

    private AnchorAlbumInnerResponse response;

    public AnchorAlbumInnerResponse getResponse() {
        return response;
    }
}
