/*
 * Implements IBean directly instead of extending BaseResponse, unlike the other response classes
 * here, so it carries no result code or message.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.AnchorGroupModel;

public class AnchorGroupResponse implements IBean {
    private AnchorGroupModel response;

    public AnchorGroupModel getResponse() {
        return response;
    }
}
