/*
 * Pairs the base response fields with a UserModel payload, which is read through getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.UserModel;

public class UserLoginResponse extends BaseResponse {
    private UserModel response;

    public UserModel getResponse() {
        return response;
    }
}
