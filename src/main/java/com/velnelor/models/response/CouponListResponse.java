/*
 * Base result fields plus the coupon list wrapper, returned by getResponse.
 */
package com.velnelor.models.response;

public class CouponListResponse extends BaseResponse {
    private CouponListInnerResponse response;

    public CouponListInnerResponse getResponse() {
        return response;
    }
}
