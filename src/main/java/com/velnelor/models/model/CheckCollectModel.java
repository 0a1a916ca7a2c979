/*
 * Holds a single private integer, isCollect, with no accessor here.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CheckCollectModel implements IModel {
    private int isCollect;
}
