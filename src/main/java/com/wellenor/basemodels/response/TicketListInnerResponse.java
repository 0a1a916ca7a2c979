/*
 * Holds a ticketCodeList of TicketModel entries, declared private with no getter in this class.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.TicketModel;

import java.util.List;

public class TicketListInnerResponse implements IBean {
    private List<TicketModel> ticketCodeList;
}
