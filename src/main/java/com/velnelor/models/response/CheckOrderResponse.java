/*
 * Base result code and message plus an order-check payload returned by getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.CheckOrderModel;

public class CheckOrderResponse extends BaseResponse {
    private CheckOrderModel response;

    public CheckOrderModel getResponse() {
        return response;
    }
}
