/*
 * Pairs the base response fields with a StorePayModel payload, which is read through getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.StorePayModel;

public class StorePayResponse extends BaseResponse {
    private StorePayModel response;

    public StorePayModel getResponse() {
        return response;
    }
}
