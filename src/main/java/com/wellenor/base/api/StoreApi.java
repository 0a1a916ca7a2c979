/*
 * Holds store and payment URLs. Four entries, namely index, orderDetail, orderList and paySuccess,
 * are built on ModuleRegistry.webUrl, and every other entry uses ModuleRegistry.apiUrl.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class StoreApi {
    public static final String index = ModuleRegistry.webUrl + "store_index";
    public static final String orderDetail = ModuleRegistry.webUrl + "store_orderdetail";
    public static final String orderList = ModuleRegistry.webUrl + "store_orderlist";
    public static final String createOrder = ModuleRegistry.apiUrl + "store_createorder";
    public static final String cancelOrder = ModuleRegistry.apiUrl + "store_cancelorder";
    /**
     * The pay endpoint uses the pay_ prefix rather than store_.
     */
    public static final String pay = ModuleRegistry.apiUrl + "pay_get";
    public static final String paySuccess = ModuleRegistry.webUrl + "store_paysuccess";
    public static final String getTicketCodeList = ModuleRegistry.apiUrl + "store_getticketcodelist";
    public static final String checkTicketCode = ModuleRegistry.apiUrl + "store_checkticketcode";
    public static final String buyGoods = ModuleRegistry.apiUrl + "store_buygoods";
    public static final String checkOrder = ModuleRegistry.apiUrl + "store_checkorder";
    public static final String getTicketCodeListAll = ModuleRegistry.apiUrl + "store_getticketcodelistall";
    public static final String gfPay = ModuleRegistry.apiUrl + "Gfpay_pay";
}
