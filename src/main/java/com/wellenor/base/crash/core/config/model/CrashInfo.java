/*
 * Builds both strings once at construction. The summary joins the thread name, the throwable and
 * any recorded actions. The call stack flattens every frame of the throwable and each cause into
 * one line.
 */
package com.wellenor.base.crash.core.config.model;

import com.wellenor.base.crash.core.config.ActivityTracker;

/**
 * 崩溃信息：摘要与调用栈（各帧以 "---" 分隔）
 */
public class CrashInfo {
    private String summary;
    private String callStack;

    public CrashInfo(Thread thread, Throwable throwable) {
        String actions = ActivityTracker.getTrackConfig().getActionRecorder().dump();
        summary = thread.getName() + ": " + throwable + (actions.isEmpty() ? "" : " _Actions: " + actions);
        StringBuilder builder = new StringBuilder();
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t != throwable) {
                builder.append("---Caused by: ").append(t);
            }
            for (StackTraceElement element : t.getStackTrace()) {
                builder.append("---at ").append(element);
            }
        }
        // Cutting the first three characters drops the leading separator, so "---at A---at B"
        // becomes "at A---at B"; an empty stack stays empty.
        callStack = builder.length() > 3 ? builder.substring(3) : builder.toString();
    }

    public String getSummary() {
        return summary;
    }

    public String getCallStack() {
        return callStack;
    }
}
