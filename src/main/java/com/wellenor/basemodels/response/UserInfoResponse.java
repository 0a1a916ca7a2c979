/*
 * Extends BaseResponse with a UserInfoInnerResponse payload, which getResponse returns.
 */
package com.wellenor.basemodels.response;

public class UserInfoResponse extends BaseResponse {
    private UserInfoInnerResponse response;

    public UserInfoInnerResponse getResponse() {
        return response;
    }
}
