/*
 * Pairs the base response fields with a NowGetSignSloganInnerResponse payload, which is read
 * through getResponse.
 */
package com.velnelor.models.response;

public class NowGetSignSloganResponse extends BaseResponse {
    private NowGetSignSloganInnerResponse response;

    public NowGetSignSloganInnerResponse getResponse() {
        return response;
    }
}
