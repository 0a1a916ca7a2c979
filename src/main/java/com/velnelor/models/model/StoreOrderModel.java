/*
 * Order result carrying a string id, returned unchanged by getId.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class StoreOrderModel implements IModel{
    private String id;

    public String getId() {
        return id;
    }
}
