/*
 * Carries the purchase groups as a list beside BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

import java.util.List;

public class MeBuyResponse extends BaseResponse {

    private List<MeBuyInnerResponse> response;


    public List<MeBuyInnerResponse> getResponse() {
        return response;
    }
}
