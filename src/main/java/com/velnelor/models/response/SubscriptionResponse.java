/*
 * Pairs the base response fields with a SubscriptionInnerResponse payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

public class SubscriptionResponse extends BaseResponse {
    private SubscriptionInnerResponse response;

    public SubscriptionInnerResponse getResponse() {
        return response;
    }
}
