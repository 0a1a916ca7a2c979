/*
 * Describes a navigation button with position, action, url, text, icon and callbackName strings,
 * each returned unchanged by its getter. No field has an initial value, so a getter returns null
 * for any value that was never filled in.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class JsStoreNavButtonConfigModel implements IModel {
    private String position;
    private String action;
    private String url;
    private String text;
    private String icon;
    private String callbackName;

    public String getPosition() {
        return position;
    }

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public String getCallbackName() {
        return callbackName;
    }
}
