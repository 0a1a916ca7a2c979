/*
 * Base result code and message plus a device-check payload returned by getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.CheckDeviceModel;

public class CheckDeviceResponse extends BaseResponse {
    private CheckDeviceModel response;

    public CheckDeviceModel getResponse() {
        return response;
    }
}
