/*
 * Holds sign-in data: the had_sign int flag and the ccount int, both read-only through getters.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 签到
 */

public class SignModel implements IModel {
    private int had_sign;
    private int ccount;

    public int getCcount() {
        return ccount;
    }

    public int getHadSign() {
        return had_sign;
    }
}
