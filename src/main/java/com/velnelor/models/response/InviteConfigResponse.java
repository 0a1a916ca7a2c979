/*
 * Pairs the base response fields with an InviteConfigModel payload, and has no getter for it.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.InviteConfigModel;

public class InviteConfigResponse extends BaseResponse {
    private InviteConfigModel response;
}
