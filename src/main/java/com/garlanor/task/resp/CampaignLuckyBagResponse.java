/*
 * Extends FBResponse to wrap the lucky bag campaign payload, which getResponse returns as is.
 */
package com.garlanor.task.resp;

import com.wellenor.base.http.response.FBResponse;

public class CampaignLuckyBagResponse extends FBResponse {
    private CampaignLuckyBagInnerResponse response;

    public CampaignLuckyBagInnerResponse getResponse() {
        return response;
    }
}
