/*
 * Carries a plain string payload instead of a model, exposed through its getter.
 */
package com.wellenor.basemodels.response;

public class FansCircleGetResponse extends BaseResponse {


    private String response;

    public String getResponse() {
        return response;
    }
}
