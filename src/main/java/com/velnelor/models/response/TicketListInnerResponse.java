/*
 * Wraps a list of TicketModel entries, read through getTicketCodeList. The list is null until it
 * is set.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.TicketModel;

import java.util.List;

public class TicketListInnerResponse implements IBean {
    private List<TicketModel> ticketCodeList;

    public List<TicketModel> getTicketCodeList() {
        return ticketCodeList;
    }
}
