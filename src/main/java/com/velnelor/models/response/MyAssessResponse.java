/*
 * Pairs the base response fields with a MyAssessInnerResponse payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

public class MyAssessResponse extends BaseResponse {
    private MyAssessInnerResponse response;

    public MyAssessInnerResponse getResponse() {
        return response;
    }
}
