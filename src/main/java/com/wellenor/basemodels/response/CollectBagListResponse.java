/*
 * Wraps the two-list collect bag payload under the common result code and message.
 */
package com.wellenor.basemodels.response;

public class CollectBagListResponse extends BaseResponse {

    private CollectBagListInnerResponse response;

    public CollectBagListInnerResponse getResponse() {
        return response;
    }
}
