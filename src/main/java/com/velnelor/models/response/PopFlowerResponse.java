/*
 * Pairs the base response fields with a PopFlowerInnerResponse payload, and no getter exposes it.
 */
package com.velnelor.models.response;

public class PopFlowerResponse extends BaseResponse {
    private PopFlowerInnerResponse response;

}
