/*
 * Pairs the base response fields with a UserDeviceModel payload, and has no getter for it.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.UserDeviceModel;

public class UserDeviceResponse extends BaseResponse {
    private UserDeviceModel response;
}
