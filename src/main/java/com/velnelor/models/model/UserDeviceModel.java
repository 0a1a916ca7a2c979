/*
 * Holds the device imei, model and OS version strings, with no accessors.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

/**
 * 用户设备信息
 */
public class UserDeviceModel implements IModel {
    private String imei;
    private String devmodel;
    private String osver;
}
