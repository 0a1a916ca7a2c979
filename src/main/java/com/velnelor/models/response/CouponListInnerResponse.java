/*
 * Wraps the coupon list under the name ticketCodeList and returns that list as held.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.CouponModel;

import java.util.List;

public class CouponListInnerResponse implements IBean {

    private List<CouponModel> ticketCodeList;

    public List<CouponModel> getTicketCodeList() {
        return ticketCodeList;
    }
}
