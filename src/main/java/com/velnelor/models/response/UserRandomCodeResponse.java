/*
 * Carries a single String as its payload, which getResponse returns as it is.
 */
package com.velnelor.models.response;

public class UserRandomCodeResponse extends BaseResponse {
    private String response;

    public String getResponse() {
        return response;
    }
}
