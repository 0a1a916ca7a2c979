/*
 * Carries two integers, status and errorTag, read through getters and 0 until filled.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

/**
 * 完成订单，查询订单后回来的数据
 */
public class CheckOrderModel implements IModel {

    private int status;
    private int errorTag;
    public int getErrorTag() {
        return errorTag;
    }

    public int getStatus() {
        return status;
    }
}
