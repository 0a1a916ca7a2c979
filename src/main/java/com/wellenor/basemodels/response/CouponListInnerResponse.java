/*
 * Holds coupons in a list named ticketCodeList; the getter returns the stored list, or null if it
 * was never set.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.CouponModel;

import java.util.List;

public class CouponListInnerResponse implements IBean {

    private List<CouponModel> ticketCodeList;

    public List<CouponModel> getTicketCodeList() {
        return ticketCodeList;
    }
}
