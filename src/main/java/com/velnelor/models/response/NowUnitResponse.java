/*
 * Pairs the base response fields with a NowUnitInnerResponse payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

public class NowUnitResponse extends BaseResponse {
    private NowUnitInnerResponse response;

    public NowUnitInnerResponse getResponse() {
        return response;
    }
}
