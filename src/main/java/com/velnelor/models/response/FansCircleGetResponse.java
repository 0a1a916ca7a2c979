/*
 * Base result fields with a plain string payload rather than a model object.
 */
package com.velnelor.models.response;

public class FansCircleGetResponse extends BaseResponse {

    private String response;

    public String getResponse() {
        return response;
    }
}
