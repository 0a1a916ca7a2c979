/*
 * Extends BaseResponse with one MessageModel as its payload, the same model type that the message
 * box lists use.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.MessageModel;

public class PushMessageResponse extends BaseResponse {
    private MessageModel response;

    public MessageModel getResponse() {
        return response;
    }
}
