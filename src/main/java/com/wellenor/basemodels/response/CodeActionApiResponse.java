/*
 * Wraps the prompt-and-actions payload under BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

public class CodeActionApiResponse extends BaseResponse {

    private CodeActionApiInnerResponse response;


    public CodeActionApiInnerResponse getResponse() {
        return response;
    }
}
