/*
 * Check-in status with a streak count, a date string and the had_sign code; ddate has no getter.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class SignModel implements IModel {
    private int ccount; //已经连续签到的天数
    private String ddate; //签到日期
    private int had_sign; //1还没有签到，2已经签到

    public int getCcount() {
        return ccount;
    }

    public int getHadSign() {
        return had_sign;
    }
}
