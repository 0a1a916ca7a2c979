/*
 * Holds a tip message and its duration; the duration is a string, so callers parse it before using
 * it as a number.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class JsTipsConfigModel implements IModel{
    private String message;
    private String duration;

    public JsTipsConfigModel(){}

    public String getMessage() {
        return message;
    }

    public String getDuration() {
        return duration;
    }
}
