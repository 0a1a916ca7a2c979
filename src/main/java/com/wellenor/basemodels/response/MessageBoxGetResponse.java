/*
 * Extends BaseResponse with a MessageBoxGetInnerResponse payload, which getResponse returns
 * unchanged.
 */
package com.wellenor.basemodels.response;

public class MessageBoxGetResponse extends BaseResponse {
    private MessageBoxGetInnerResponse response;

    public MessageBoxGetInnerResponse getResponse() {
        return response;
    }
}
