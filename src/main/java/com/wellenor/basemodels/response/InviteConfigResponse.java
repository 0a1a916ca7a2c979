/*
 * Holds an invite config model as payload; the class declares no getter.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.InviteConfigModel;

public class InviteConfigResponse extends BaseResponse {

    private InviteConfigModel response;



}
