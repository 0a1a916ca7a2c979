/*
 * Static holder for the crash module. It keeps the application context set by init and one shared
 * CrashConfig and TrackConfig, and reads the top activity from ActivityLifecycleMonitor.
 */
package com.wellenor.base.crash.core.config;

import android.app.Activity;
import android.content.Context;

import com.wellenor.base.crash.core.lifecycle.ActivityLifecycleMonitor;

/**
 * 崩溃模块的配置与上下文
 */
public class ActivityTracker {
    private static Context context;
    private static final CrashConfig crashConfig = new CrashConfig();
    private static final TrackConfig trackConfig = new TrackConfig();

    public static void init(Context context) {
        // Storing the application context keeps no activity alive; getContext returns null until
        // init runs.
        ActivityTracker.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static CrashConfig getCrashConfig() {
        return crashConfig;
    }

    public static TrackConfig getTrackConfig() {
        return trackConfig;
    }

    public static Activity getTopActivity() {
        return ActivityLifecycleMonitor.getInstance().getTopActivity();
    }
}
