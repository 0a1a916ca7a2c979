/*
 * Base result fields plus the anchor wrapper, read through getResponse.
 */
package com.velnelor.models.response;

public class AnchorResponse extends BaseResponse {
    private AnchorInnerResponse response;

    public AnchorInnerResponse getResponse() {
        return response;
    }
}
