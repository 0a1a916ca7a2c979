/*
 * Pairs the base response fields with a SgbConfigInnerResponse payload, and no getter exposes it.
 */
package com.velnelor.models.response;

public class SgbConfigResponse extends BaseResponse {
    private SgbConfigInnerResponse response;
}
