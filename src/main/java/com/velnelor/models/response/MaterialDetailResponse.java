/*
 * Pairs the base response fields with a MaterialDetailInnerResponse payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

public class MaterialDetailResponse extends BaseResponse {
    private MaterialDetailInnerResponse response;

    public MaterialDetailInnerResponse getResponse() {
        return response;
    }
}
