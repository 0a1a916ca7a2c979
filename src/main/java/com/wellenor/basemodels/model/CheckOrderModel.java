/*
 * Holds an order check result as two ints, a status and an error tag, both read-only.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * check order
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
