/*
 * Handles a crash routed here by finishing the activity that ActivityTracker reports at the top,
 * then telling the listener the crash was logged. It does not fall back to the unrecoverable path
 * in ProcessCatcher. A lazily loaded holder class supplies the one shared instance.
 */
package com.wellenor.base.crash.core.route.process;

import android.app.Activity;

import com.wellenor.base.crash.CrashMonitor;
import com.wellenor.base.crash.core.config.ActivityTracker;
import com.wellenor.base.crash.core.config.model.CrashInfo;

/**
 * Activity生命周期异常：关闭出错的栈顶Activity，应用继续运行
 */
public class ActivityLifecycleProcessCatcher extends ProcessCatcher {

    protected ActivityLifecycleProcessCatcher() {
    }

    public static ActivityLifecycleProcessCatcher getInstance() {
        return ActivityLifecycleProcessCatcherHolder.INSTANCE;
    }

    @Override
    protected void onCaught(Thread thread, Throwable throwable, CrashInfo crashInfo, CrashMonitor.CrashListener listener) {
        Activity activity = ActivityTracker.getTopActivity();
        // With no tracked activity, nothing is finished, but the listener is still told.
        if (activity != null) {
            activity.finish();
        }
        listener.onCrashLogged(thread, throwable, crashInfo);
    }

    protected static final class ActivityLifecycleProcessCatcherHolder {
        private static final ActivityLifecycleProcessCatcher INSTANCE = new ActivityLifecycleProcessCatcher();
    }
}
