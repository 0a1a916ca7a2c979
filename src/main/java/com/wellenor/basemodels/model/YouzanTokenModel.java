package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * Declares token and cookie fields only, with no accessors; they start at null.
 */
public class YouzanTokenModel implements IModel {
    private String access_token;
    private String cookie_key;
    private String cookie_value;
}
