/*
 * Carries an order-check model as the payload alongside the inherited result code and message.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.CheckOrderModel;

public class CheckOrderResponse extends BaseResponse {

    private CheckOrderModel response;

    public CheckOrderModel getResponse() {
        return response;
    }
}
