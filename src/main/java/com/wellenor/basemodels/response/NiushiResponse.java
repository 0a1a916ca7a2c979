/*
 * Extends BaseResponse with a NiushiInnerResponse payload, exposed through getResponse.
 */
package com.wellenor.basemodels.response;

public class NiushiResponse extends BaseResponse {
    private NiushiInnerResponse response;

    public NiushiInnerResponse getResponse() {
        return response;
    }
}
