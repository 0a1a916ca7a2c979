/*
 * Serializable pair of a time string and a minute count. Values come from the two-argument
 * constructor, and no setter changes them afterwards.
 */
package com.wellenor.basemodels.bean;

import com.wellenor.basemodels.IBean;

public class TimerBean implements IBean {
    private String time;

    public TimerBean() {
    }

    /**
     * The int min argument widens to the long field.
     */
    public TimerBean(String time, int min) {
        this.time = time;
        this.min = min;
    }

    private long min;

    public String getTime() {
        return time;
    }

    public long getMin() {
        return min;
    }
}
