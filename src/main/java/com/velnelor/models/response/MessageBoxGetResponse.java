/*
 * Pairs the base response fields with a MessageBoxGetInnerResponse payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

public class MessageBoxGetResponse extends BaseResponse {
    private MessageBoxGetInnerResponse response;

    public MessageBoxGetInnerResponse getResponse() {
        return response;
    }
}
