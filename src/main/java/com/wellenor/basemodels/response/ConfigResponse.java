/*
 * Carries a config model as the payload of a BaseResponse, exposed through its getter.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.ConfigModel;

public class ConfigResponse extends BaseResponse {

    private ConfigModel response;


    public ConfigModel getResponse() {
        return response;
    }
}
