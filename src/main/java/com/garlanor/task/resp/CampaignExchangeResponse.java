package com.garlanor.task.resp;

public class CampaignExchangeResponse extends Response {
    /**
     * Payload is a plain string, unlike the nested lucky-bag response.
     */
    private String response;

    public String getResponse() {
        return response;
    }
}
