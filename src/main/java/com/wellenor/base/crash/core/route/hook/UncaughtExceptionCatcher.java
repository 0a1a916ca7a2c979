/*
 * Becomes the process-wide default uncaught exception handler; it logs every uncaught throwable
 * and sends it to the common process catcher.
 */
package com.wellenor.base.crash.core.route.hook;

import com.wellenor.base.crash.core.config.ActivityTracker;
import com.wellenor.base.crash.core.route.ExceptionRouter;
import com.wellenor.base.crash.util.CrashLog;

/**
 * 默认未捕获异常处理类
 */

public class UncaughtExceptionCatcher implements Thread.UncaughtExceptionHandler {

    protected UncaughtExceptionCatcher() {

    }

    public static UncaughtExceptionCatcher getInstance() {
        return UncaughtExceptionCatcherHolder.INSTANCE;
    }

    public void install() {
        // The previous handler is saved before being replaced so it can still be reached later;
        // calling install twice would save this catcher itself as that previous handler.
        ActivityTracker.getCrashConfig().setDefaultHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        CrashLog.log("UncaughtExceptionCatcher: " + ex.toString());
        ExceptionRouter.getProcessCatcher("PROCESS_COMMON").handle(thread, ex);
    }

    protected static final class UncaughtExceptionCatcherHolder {
        private static final UncaughtExceptionCatcher INSTANCE = new UncaughtExceptionCatcher();
    }
}
