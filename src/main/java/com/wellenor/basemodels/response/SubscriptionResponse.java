/*
 * Extends BaseResponse with a SubscriptionInnerResponse payload, which getResponse returns
 * unchanged.
 */
package com.wellenor.basemodels.response;

public class SubscriptionResponse extends BaseResponse {
    private SubscriptionInnerResponse response;

    public SubscriptionInnerResponse getResponse() {
        return response;
    }
}
