/*
 * Extends BaseResponse with a UserAvatarSetInnerResponse payload, which getResponse returns
 * unchanged.
 */
package com.wellenor.basemodels.response;

public class UserAvatarSetResponse extends BaseResponse {
    private UserAvatarSetInnerResponse response;

    public UserAvatarSetInnerResponse getResponse() {
        return response;
    }
}
