/*
 * Wraps one material and its goods list under BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

public class MaterialDetailResponse extends BaseResponse {

    private MaterialDetailInnerResponse response;



    public MaterialDetailInnerResponse getResponse() {
        return response;
    }
}
