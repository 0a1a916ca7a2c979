/*
 * Extends BaseResponse with a plain String payload, which getResponse returns unchanged.
 */
package com.wellenor.basemodels.response;

public class UserRandomCodeResponse extends BaseResponse {
    private String response;

    public String getResponse() {
        return response;
    }
}
