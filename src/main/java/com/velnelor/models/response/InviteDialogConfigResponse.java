/*
 * Pairs the base response fields with an InviteDialogBean payload, and no getter exposes it.
 */
package com.velnelor.models.response;

import com.velnelor.models.bean.InviteDialogBean;

public class InviteDialogConfigResponse extends BaseResponse {
    private InviteDialogBean response;
}
