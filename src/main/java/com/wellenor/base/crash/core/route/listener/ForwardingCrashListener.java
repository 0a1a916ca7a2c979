/*
 * Listener that passes a crash on to the uncaught handler saved by
 * UncaughtExceptionCatcher.install, from onCrash, onCrashLogged and onCrashContinuously; the other
 * callbacks do nothing.
 */
package com.wellenor.base.crash.core.route.listener;

import com.wellenor.base.crash.CrashMonitor.CrashListener;
import com.wellenor.base.crash.core.config.ActivityTracker;
import com.wellenor.base.crash.core.config.model.CrashInfo;

public class ForwardingCrashListener implements CrashListener {

    @Override
    public void onCrashCaught(Thread thread, Throwable throwable, CrashInfo crashInfo) {

    }

    @Override
    public void onCrashInfoReady(Thread thread, Throwable throwable, CrashInfo crashInfo) {

    }

    /**
     * The three forwarding methods need install to have stored a handler; if the config holds
     * null, each call throws NullPointerException.
     */
    @Override
    public void onCrash(Thread thread, Throwable throwable) {
        // 转发到原有的UncaughtExceptionHandler
        ActivityTracker.getCrashConfig().getDefaultHandler().uncaughtException(thread, throwable);
    }

    @Override
    public void onCrashLogged(Thread thread, Throwable throwable, CrashInfo crashInfo) {
        // 转发到原有的UncaughtExceptionHandler
        ActivityTracker.getCrashConfig().getDefaultHandler().uncaughtException(thread, throwable);
    }

    @Override
    public void onCrashReported(Thread thread, Throwable throwable, CrashInfo crashInfo) {

    }

    @Override
    public void onCrashFinished(Thread thread, Throwable throwable, CrashInfo crashInfo) {

    }

    @Override
    public void onCrashContinuously(Thread thread, Throwable throwable, CrashInfo crashInfo) {
        ActivityTracker.getCrashConfig().getDefaultHandler().uncaughtException(thread, throwable);
    }
}
