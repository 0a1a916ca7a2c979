/*
 * Wraps one integer, is_exist, read through getIsExist and 0 until filled.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

/**
 * 检测设备id 是否有效
 */
public class CheckDeviceModel implements IModel {

    public int getIsExist() {
        return is_exist;
    }

    private  int is_exist ;


}
