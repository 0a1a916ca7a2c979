/*
 * Static entry point that hands out the three hook singletons and picks the process catcher that
 * handles what a hook caught, chosen by key.
 */
package com.wellenor.base.crash.core.route;

import com.wellenor.base.crash.core.route.hook.LooperCatcher;
import com.wellenor.base.crash.core.route.hook.MainHandlerHook;
import com.wellenor.base.crash.core.route.hook.UncaughtExceptionCatcher;
import com.wellenor.base.crash.core.route.process.ActivityLifecycleProcessCatcher;
import com.wellenor.base.crash.core.route.process.CommonProcessCatcher;
import com.wellenor.base.crash.core.route.process.ProcessCatcher;

public class ExceptionRouter {

    public static MainHandlerHook getMainHandlerHook() {
        return MainHandlerHook.getInstance();
    }

    public static LooperCatcher getLooperCatcher() {
        return LooperCatcher.getInstance();
    }

    public static UncaughtExceptionCatcher getUncaughtExceptionCatcher() {
        return UncaughtExceptionCatcher.getInstance();
    }

    public static ProcessCatcher getDefaultProcessCatcher() {
        return getProcessCatcher(null);
    }

    /**
     * Only "PROCESS_COMMON" and "PROCESS_ACTIVITY_LIFECYCLE" select a specific catcher; null or
     * any other key, e.g. "PROCESS_X", falls through to ProcessCatcher.getDefault(). The null
     * check is needed because a switch on a null String throws NullPointerException.
     */
    public static ProcessCatcher getProcessCatcher(String key) {
        if (key != null) {
            switch (key) {
                case "PROCESS_COMMON":
                    return CommonProcessCatcher.getInstance();
                case "PROCESS_ACTIVITY_LIFECYCLE":
                    return ActivityLifecycleProcessCatcher.getInstance();
            }
        }
        return ProcessCatcher.getDefault();
    }
}
