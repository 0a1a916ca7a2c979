/*
 * Extends BaseResponse with a NowGetSignSloganInnerResponse payload, which getResponse returns
 * as-is.
 */
package com.wellenor.basemodels.response;

public class NowGetSignSloganResponse extends BaseResponse {
    private NowGetSignSloganInnerResponse response;

    public NowGetSignSloganInnerResponse getResponse() {
        return response;
    }
}
