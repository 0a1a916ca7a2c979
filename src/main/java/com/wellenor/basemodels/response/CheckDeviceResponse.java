/*
 * Carries a device-check model as the payload alongside BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.CheckDeviceModel;

public class CheckDeviceResponse extends BaseResponse {

    private CheckDeviceModel response;

    public CheckDeviceModel getResponse() {
        return response;
    }
}
