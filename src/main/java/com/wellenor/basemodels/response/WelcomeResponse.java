/*
 * Extends BaseResponse with a WelcomeModel payload held directly, which getResponse returns
 * unchanged.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.WelcomeModel;

public class WelcomeResponse extends BaseResponse {
    private WelcomeModel response;

    public WelcomeModel getResponse() {
        return response;
    }
}
