/*
 * Holds a single private android string, with no accessors and no logic.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class StoreUrlModel implements IModel {
    private String android;
}
