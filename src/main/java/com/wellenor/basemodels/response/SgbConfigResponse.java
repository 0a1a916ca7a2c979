/*
 * Extends BaseResponse with a SgbConfigInnerResponse field, declared without a getter.
 */
package com.wellenor.basemodels.response;

public class SgbConfigResponse extends BaseResponse {
    private SgbConfigInnerResponse response;
}
