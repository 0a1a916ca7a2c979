/*
 * Holds a store order's id as a string, read-only through its getter.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class StoreOrderModel implements IModel {
    private String id;

    public String getId() {
        return id;
    }
}
