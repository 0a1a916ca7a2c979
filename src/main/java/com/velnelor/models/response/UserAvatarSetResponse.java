/*
 * Pairs the base response fields with a UserAvatarSetInnerResponse payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

public class UserAvatarSetResponse extends BaseResponse {
    private UserAvatarSetInnerResponse response;

    public UserAvatarSetInnerResponse getResponse() {
        return response;
    }
}
