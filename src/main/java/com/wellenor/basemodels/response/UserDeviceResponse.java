/*
 * Extends BaseResponse with a UserDeviceModel field, declared without a getter.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.UserDeviceModel;

public class UserDeviceResponse extends BaseResponse{

    private UserDeviceModel response;
}
