/*
 * Pairs the base response fields with a single MessageModel payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.MessageModel;

public class PushMessageResponse extends BaseResponse {
    private MessageModel response;

    public MessageModel getResponse() {
        return response;
    }
}
