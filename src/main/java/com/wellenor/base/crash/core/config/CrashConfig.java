/*
 * Mutable switches for the crash module's catchers, plus a crash listener and an
 * uncaught-exception handler. Every flag starts false and both objects start null.
 */
package com.wellenor.base.crash.core.config;

import com.wellenor.base.crash.CrashMonitor;

/**
 * 崩溃处理配置
 */
public class CrashConfig {
    private boolean crashReportEnabled;
    private boolean uncaughtEnabled;
    private boolean looperEnabled;
    private boolean commonEnabled;
    private CrashMonitor.CrashListener crashListener;
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * There is no setter that turns crash reporting back off once enabled.
     */
    public void enableCrashReport() {
        crashReportEnabled = true;
    }

    public boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    public void setCrashListener(CrashMonitor.CrashListener crashListener) {
        this.crashListener = crashListener;
    }

    public CrashMonitor.CrashListener getCrashListener() {
        return crashListener;
    }

    public void setUncaughtEnabled(boolean enabled) {
        uncaughtEnabled = enabled;
    }

    public boolean isUncaughtCatcherEnabled() {
        return uncaughtEnabled;
    }

    public void setLooperEnabled(boolean enabled) {
        looperEnabled = enabled;
    }

    /**
     * The setting bee.looperGuard=false turns the guard off (for a host whose tests drive the main looper).
     */
    public boolean isLooperCatcherEnabled() {
        // Both conditions must hold: setLooperEnabled(true), and the system property
        // bee.looperGuard not exactly "false". Any other value, or no value, leaves the guard on.
        return looperEnabled && !"false".equals(System.getProperty("bee.looperGuard"));
    }

    /**
     * The main handler hook guards the same main message queue as the looper catcher.
     */
    public boolean isMainHandlerHookEnabled() {
        // Tied to the looper switch, so the property and setLooperEnabled turn both on or off
        // together.
        return isLooperCatcherEnabled();
    }

    public void setCommonEnabled(boolean enabled) {
        commonEnabled = enabled;
    }

    public boolean isCommonEnabled() {
        return commonEnabled;
    }

    public void setDefaultHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public Thread.UncaughtExceptionHandler getDefaultHandler() {
        return defaultHandler;
    }
}
