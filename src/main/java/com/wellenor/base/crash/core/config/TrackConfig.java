/*
 * A tracking switch, off by default, plus the one ActionRecorder shared by lifecycle recording and
 * crash summaries.
 */
package com.wellenor.base.crash.core.config;

/**
 * Activity跟踪配置
 */
public class TrackConfig {
    private boolean enabled;
    private ActionRecorder actionRecorder = new ActionRecorder();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ActionRecorder getActionRecorder() {
        return actionRecorder;
    }
}
