/*
 * Tip message and duration, both strings; duration is not parsed here, so callers must convert it.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class JsTipsConfigModel implements IModel {
    private String message;
    private String duration;

    public String getMessage() {
        return message;
    }

    public String getDuration() {
        return duration;
    }
}
