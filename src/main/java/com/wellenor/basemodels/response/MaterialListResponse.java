/*
 * Wraps one material page under BaseResponse; the class declares no getter.
 */
package com.wellenor.basemodels.response;

public class MaterialListResponse extends BaseResponse {

    private MaterialListInnerResponse response;


}
