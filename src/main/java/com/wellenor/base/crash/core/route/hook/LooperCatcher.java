/*
 * Keeps the main thread's message loop alive after exceptions. A task posted to the main looper
 * runs Looper.loop() inside an endless retry loop, so a throw from a message ends only that inner
 * call. The throwable is passed to the common process catcher and the loop restarts.
 */
package com.wellenor.base.crash.core.route.hook;

import android.os.Handler;
import android.os.Looper;

import com.wellenor.base.crash.core.config.ActivityTracker;
import com.wellenor.base.crash.core.route.ExceptionRouter;
import com.wellenor.base.crash.util.CrashLog;

/**
 * 消息队列Looper崩溃处理
 */

public class LooperCatcher {

    /**
     * Volatile so that a thread other than main sees the flag once the posted task sets it.
     */
    private volatile boolean guarding;

    protected LooperCatcher() {

    }

    public static LooperCatcher getInstance() {
        return LooperCatcherHolder.INSTANCE;
    }

    /**
     * Posting instead of looping here lets the call return; the guard begins when the main looper
     * dispatches the task, and that task never returns.
     */
    public void guardMainLooper() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The config is read again here, as it may change before the main looper runs.
                if (!ActivityTracker.getCrashConfig().isLooperCatcherEnabled()) {
                    return;
                }
                // Set before the loop starts, since no code after the endless loop ever runs.
                guarding = true;
                while (true) {
                    try {
                        // This nested call dispatches every later main-thread message. When it
                        // throws, the posted task's frame is still on the stack, so the outer loop
                        // can resume dispatching.
                        Looper.loop();
                    } catch (Throwable e) {
                        CrashLog.log("LooperCatcher: " + e.toString());
                        ExceptionRouter.getProcessCatcher("PROCESS_COMMON")
                                .handle(Looper.getMainLooper().getThread(), e);
                    }
                }

            }
        });
    }

    public boolean isGuarding() {
        return guarding;
    }

    protected static final class LooperCatcherHolder {
        private static final LooperCatcher INSTANCE = new LooperCatcher();
    }
}
