/*
 * Holds a navigation bar color and title, both strings returned unchanged and null until set.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class JsNavConfigModel implements IModel {
    private String color;
    private String title;

    public JsNavConfigModel(){}

    public String getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

}
