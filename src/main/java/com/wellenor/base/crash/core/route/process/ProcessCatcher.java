/*
 * The default crash path that the catchers share. handle builds a CrashInfo and logs its summary,
 * then tells the listener in a fixed order: caught, info ready, and reported if enabled. It then
 * calls onCaught, which subclasses override to choose recovery. With no listener set, the crash
 * goes straight to the saved default handler, or nowhere if there is none. The static
 * lastCrashTime, shared by every instance, decides whether a crash counts as continuous.
 */
package com.wellenor.base.crash.core.route.process;

import com.wellenor.base.crash.CrashMonitor;
import com.wellenor.base.crash.core.config.ActivityTracker;
import com.wellenor.base.crash.core.config.CrashConfig;
import com.wellenor.base.crash.core.config.model.CrashInfo;
import com.wellenor.base.crash.util.CrashLog;

/**
 * 默认处理：崩溃不可恢复，交给监听器的onCrash（未设监听器时交给原有的处理器）
 */
public class ProcessCatcher {

    /**
     * A crash within this time of the previous one counts as continuous.
     */
    private static final long CONTINUOUS_INTERVAL = 3000L;
    /**
     * Zero until the first crash, so the first crash is never continuous.
     */
    private static long lastCrashTime;

    protected ProcessCatcher() {
    }

    public static ProcessCatcher getDefault() {
        return ProcessCatcherHolder.INSTANCE;
    }

    public void handle(Thread thread, Throwable throwable) {
        CrashConfig config = ActivityTracker.getCrashConfig();
        CrashMonitor.CrashListener listener = config.getCrashListener();
        if (listener == null) {
            if (config.getDefaultHandler() != null) {
                config.getDefaultHandler().uncaughtException(thread, throwable);
            }
            return;
        }
        CrashInfo crashInfo = new CrashInfo(thread, throwable);
        CrashLog.log(crashInfo.getSummary());
        listener.onCrashCaught(thread, throwable, crashInfo);
        listener.onCrashInfoReady(thread, throwable, crashInfo);
        if (config.isCrashReportEnabled()) {
            listener.onCrashReported(thread, throwable, crashInfo);
        }
        // Runs last, after every listener notice above, so a subclass always receives an already
        // built and logged CrashInfo.
        onCaught(thread, throwable, crashInfo, listener);
    }

    /**
     * 安装钩子失败：只记录，不影响其它钩子
     */
    public void handleInstallError(Thread thread, Throwable throwable) {
        CrashLog.log("install error on " + thread.getName() + ": " + throwable);
    }

    /**
     * The crash cannot be recovered; a second one soon after the first is reported as continuous.
     */
    protected void onCaught(Thread thread, Throwable throwable, CrashInfo crashInfo, CrashMonitor.CrashListener listener) {
        if (isContinuous()) {
            listener.onCrashContinuously(thread, throwable, crashInfo);
        } else {
            listener.onCrash(thread, throwable);
        }
    }

    /**
     * Synchronized because crashes on several threads can read and write lastCrashTime at the same
     * moment.
     */
    private static synchronized boolean isContinuous() {
        long now = System.currentTimeMillis();
        // Example: crashes at 10000 and 12500 ms are 2500 apart, under 3000, so the second is
        // continuous. One at 16000 is 3500 after that and is not. The time is stored either way,
        // so each crash is measured against the one just before it.
        boolean continuous = lastCrashTime != 0 && now - lastCrashTime < CONTINUOUS_INTERVAL;
        lastCrashTime = now;
        return continuous;
    }

    protected static final class ProcessCatcherHolder {
        private static final ProcessCatcher INSTANCE = new ProcessCatcher();
    }
}
