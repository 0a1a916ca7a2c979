/*
 * Wraps the coupon list payload under BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

public class CouponListResponse extends BaseResponse {

    private CouponListInnerResponse response;

    public CouponListInnerResponse getResponse() {
        return response;
    }


}
