/*
 * Holds an access token and a cookie key/value pair, with no accessors.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class YouzanTokenModel implements IModel {
    private String access_token;
    private String cookie_key;
    private String cookie_value;
}
