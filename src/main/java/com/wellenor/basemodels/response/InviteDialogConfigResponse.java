/*
 * Holds an InviteDialogBean as payload; the class declares no accessor for it.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.bean.InviteDialogBean;

public class InviteDialogConfigResponse extends BaseResponse {

    private InviteDialogBean response;


}
