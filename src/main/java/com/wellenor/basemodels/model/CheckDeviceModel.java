/*
 * Wraps one int flag telling whether a device exists, read through getIsExist.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * check 是否存在设备
 */
public class CheckDeviceModel implements IModel {

    private int is_exist;

    public int getIsExist() {
        return is_exist;
    }
}
