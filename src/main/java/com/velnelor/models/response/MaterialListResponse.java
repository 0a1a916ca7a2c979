/*
 * Pairs the base response fields with a MaterialListInnerResponse payload, and has no getter for
 * it.
 */
package com.velnelor.models.response;

public class MaterialListResponse extends BaseResponse {
    private MaterialListInnerResponse response;
}
