/*
 * Extends BaseResponse with a UserModel payload held directly, whereas UserInfoResponse nests it
 * in an inner object.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.UserModel;

public class UserLoginResponse extends BaseResponse {
    private UserModel response;

    public UserModel getResponse() {
        return response;
    }
}
