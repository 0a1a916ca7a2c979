/*
 * Pairs a StoreOrderModel payload with a notice string held beside it. Only the payload has a
 * getter.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.StoreOrderModel;

public class StoreOrderResponse extends BaseResponse {
    private StoreOrderModel response;

    public StoreOrderModel getResponse() {
        return response;
    }

    private String notice;
}
