/*
 * Wraps an anchor group model but implements IBean directly instead of extending BaseResponse, so
 * it carries no result code or message.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.AnchorGroupModel;

public class AnchorGroupResponse implements IBean {


    private AnchorGroupModel response;

    public AnchorGroupModel getResponse() {
        return response;
    }
}
