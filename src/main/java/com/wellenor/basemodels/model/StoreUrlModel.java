/*
 * Holds a single string field, android, with no accessor here.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class StoreUrlModel implements IModel {
    private String android;
}
