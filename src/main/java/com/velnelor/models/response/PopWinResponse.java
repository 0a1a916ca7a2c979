/*
 * Pairs the base response fields with a PopWinInnerResponse payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

public class PopWinResponse extends BaseResponse {
    private PopWinInnerResponse response;

    public PopWinInnerResponse getResponse() {
        return response;
    }
}
