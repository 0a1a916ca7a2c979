/*
 * Decides whether an ordinary crash can be survived. When the common-crash option is on and the
 * main loop has not stopped, the listener only hears onCrashFinished. Otherwise the default
 * ProcessCatcher path runs, reporting the crash as unrecoverable or continuous.
 */
package com.wellenor.base.crash.core.route.process;

import android.os.Looper;

import com.wellenor.base.crash.CrashMonitor;
import com.wellenor.base.crash.core.config.ActivityTracker;
import com.wellenor.base.crash.core.config.model.CrashInfo;
import com.wellenor.base.crash.core.route.ExceptionRouter;

/**
 * 一般异常：子线程或被消息队列外壳接住的主线程异常，静默恢复
 */
public class CommonProcessCatcher extends ProcessCatcher {

    protected CommonProcessCatcher() {
    }

    public static CommonProcessCatcher getInstance() {
        return CommonProcessCatcherHolder.INSTANCE;
    }

    @Override
    protected void onCaught(Thread thread, Throwable throwable, CrashInfo crashInfo, CrashMonitor.CrashListener listener) {
        // An uncaught error on the main thread outside the looper guard has stopped the main
        // loop, so it cannot be recovered.
        boolean mainStopped = thread == Looper.getMainLooper().getThread()
                && !ExceptionRouter.getLooperCatcher().isGuarding();
        // Example: a worker-thread crash with the option on goes to onCrashFinished. The same
        // crash with the option off, or a main-thread crash with no looper guard, goes to super.
        if (!ActivityTracker.getCrashConfig().isCommonEnabled() || mainStopped) {
            super.onCaught(thread, throwable, crashInfo, listener);
        } else {
            listener.onCrashFinished(thread, throwable, crashInfo);
        }
    }

    protected static final class CommonProcessCatcherHolder {
        private static final CommonProcessCatcher INSTANCE = new CommonProcessCatcher();
    }
}
