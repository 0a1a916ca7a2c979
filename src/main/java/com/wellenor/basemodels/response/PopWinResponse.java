/*
 * Extends BaseResponse with a PopWinInnerResponse payload, which getResponse returns.
 */
package com.wellenor.basemodels.response;

public class PopWinResponse extends BaseResponse {
    private PopWinInnerResponse response;

    public PopWinInnerResponse getResponse() {
        return response;
    }
}
