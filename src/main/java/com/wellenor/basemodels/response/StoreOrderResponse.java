/*
 * Extends BaseResponse with a StoreOrderModel payload plus a notice string, and only the payload
 * has a getter.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.StoreOrderModel;

public class StoreOrderResponse extends BaseResponse {
    private String notice;
    private StoreOrderModel response;

    public StoreOrderModel getResponse() {
        return response;
    }
}
