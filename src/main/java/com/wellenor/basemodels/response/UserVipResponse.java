/*
 * Extends BaseResponse with a UserVipModel payload held directly, which getResponse returns
 * unchanged.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.UserVipModel;

public class UserVipResponse extends BaseResponse {
    private UserVipModel response;

    public UserVipModel getResponse() {
        return response;
    }
}
