/*
 * Pairs the base response fields with a TicketListInnerResponse payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

public class TicketListResponse extends BaseResponse {
    private TicketListInnerResponse response;

    public TicketListInnerResponse getResponse() {
        return response;
    }
}
