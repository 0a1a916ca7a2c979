/*
 * Pairs the base response fields with a SendFlowerInnerResponse payload, and has no getter for it.
 */
package com.velnelor.models.response;

public class SendFlowerResponse extends BaseResponse {

    private SendFlowerInnerResponse response;
}
