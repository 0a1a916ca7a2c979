/*
 * Extends BaseResponse with a single SignModel as its payload, and getResponse returns null until
 * that field is assigned.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.SignModel;

public class NowGetSignSumResponseGK extends BaseResponse {
    private SignModel response;

    public SignModel getResponse() {
        return response;
    }
}
