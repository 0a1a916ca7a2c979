/*
 * Extends BaseResponse with a single MyAssessInnerResponse payload, which getResponse returns.
 */
package com.wellenor.basemodels.response;

public class MyAssessResponse extends BaseResponse {

    private MyAssessInnerResponse response;

    public MyAssessInnerResponse getResponse() {
        return response;
    }
}
