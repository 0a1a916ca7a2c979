/*
 * Pairs the base response fields with a SignModel payload, which is read through getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.SignModel;

public class NowGetSignSumResponse extends BaseResponse {
    private SignModel response;

    public SignModel getResponse() {
        return response;
    }
}
