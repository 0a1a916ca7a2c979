/*
 * Extends BaseResponse with a NowUnitInnerResponse payload, which getResponse returns.
 */
package com.wellenor.basemodels.response;

public class NowUnitResponse extends BaseResponse {
    private NowUnitInnerResponse response;

    public NowUnitInnerResponse getResponse() {
        return response;
    }
}
