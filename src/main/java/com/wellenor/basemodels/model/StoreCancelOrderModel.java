/*
 * Holds a single oid string for a store order cancellation.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class StoreCancelOrderModel implements IModel{
    private String oid;
}
