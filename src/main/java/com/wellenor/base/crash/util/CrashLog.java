/*
 * Writes crash-module messages to the Android error log under one fixed tag. A null message is
 * logged as the text "null".
 */
package com.wellenor.base.crash.util;

import android.util.Log;

/**
 * 崩溃模块日志
 */
public class CrashLog {

    private static final String TAG = "CrashMonitor";

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
