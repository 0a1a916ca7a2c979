/*
 * Extends BaseResponse with a TicketListInnerResponse field, declared without a getter.
 */
package com.wellenor.basemodels.response;

public class TicketListResponse extends BaseResponse {
    private TicketListInnerResponse response;
}
