/*
 * Pairs the base response fields with an InviteCheckModel payload, and no getter exposes it.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.InviteCheckModel;

public class InviteCheckResponse extends BaseResponse {
    private InviteCheckModel response;
}
