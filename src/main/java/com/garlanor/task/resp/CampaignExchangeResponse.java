/*
 * Extends FBResponse with a single string payload, read through getResponse.
 */
package com.garlanor.task.resp;

import com.wellenor.base.http.response.FBResponse;

public class CampaignExchangeResponse extends FBResponse {
    private String response;

    public String getResponse() {
        return response;
    }
}
