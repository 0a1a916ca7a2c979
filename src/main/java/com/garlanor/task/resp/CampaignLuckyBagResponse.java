package com.garlanor.task.resp;

public class CampaignLuckyBagResponse extends Response {
    /**
     * Holds the nested payload; getResponse returns null if never set.
     */
    private CampaignLuckyBagInnerResponse response;

    public CampaignLuckyBagInnerResponse getResponse() {
        return response;
    }
}
