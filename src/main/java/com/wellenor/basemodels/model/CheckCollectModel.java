/*
 * Holds a single collect flag as an int, without an accessor.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * check 收藏model
 */
public class CheckCollectModel implements IModel {

    private int isCollect;
}
