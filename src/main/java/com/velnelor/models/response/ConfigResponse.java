/*
 * Base result code and message plus a config payload returned by getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.ConfigModel;

public class ConfigResponse extends BaseResponse {
    private ConfigModel response;

    public ConfigModel getResponse() {
        return response;
    }
}
