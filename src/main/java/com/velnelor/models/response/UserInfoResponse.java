/*
 * Pairs the base response fields with a UserInfoInnerResponse payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

public class UserInfoResponse extends BaseResponse {
    private UserInfoInnerResponse response;

    public UserInfoInnerResponse getResponse() {
        return response;
    }
}
