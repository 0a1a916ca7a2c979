/*
 * Carries a color string and a title string, both read through getters and never set inside the
 * class.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class JsNavConfigModel implements IModel {
    private String color;
    private String title;

    public String getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }
}
