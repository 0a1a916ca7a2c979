/*
 * Extends BaseResponse with a StorePayModel payload held directly, which getResponse returns
 * unchanged.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.StorePayModel;

public class StorePayResponse extends BaseResponse {
    private StorePayModel response;

    public StorePayModel getResponse() {
        return response;
    }
}
