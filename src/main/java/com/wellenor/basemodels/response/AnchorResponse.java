/*
 * Adds the anchor payload to BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

public class AnchorResponse extends BaseResponse {

    private AnchorInnerResponse response;

    public AnchorInnerResponse getResponse() {
        return response;
    }
}
