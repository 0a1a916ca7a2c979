/*
 * Extends BaseResponse with a SendFlowerInnerResponse field, declared without a getter.
 */
package com.wellenor.basemodels.response;

public class SendFlowerResponse extends BaseResponse {
    private SendFlowerInnerResponse response;
}
