/*
 * Holds an invite-check model as payload; the class declares no getter.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.InviteCheckModel;

public class InviteCheckResponse extends BaseResponse {

    private InviteCheckModel response;



}
