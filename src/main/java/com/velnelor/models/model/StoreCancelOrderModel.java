/*
 * Holds only an order id string, oid, with no accessor.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class StoreCancelOrderModel implements IModel {
    private String oid;

}
