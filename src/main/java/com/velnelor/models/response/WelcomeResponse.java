/*
 * Pairs the base response fields with a WelcomeModel payload, which is read through getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.WelcomeModel;

public class WelcomeResponse extends BaseResponse {
    private WelcomeModel response;

    public WelcomeModel getResponse() {
        return response;
    }
}
