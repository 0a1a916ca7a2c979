/*
 * Holds device details as three strings: imei, osver and devmodel.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class UserDeviceModel implements IModel{
    private String imei;
    private String osver;
    private String devmodel;
}
