/*
 * Routes exceptions from the main thread's system Handler to the activity lifecycle process
 * catcher. It reaches ActivityThread's mH Handler by reflection and replaces the Handler's
 * mCallback with one built by CallbackProxy. Errors while installing go to the default catcher's
 * handleInstallError.
 */
package com.wellenor.base.crash.core.route.hook;

import android.os.Handler;
import android.os.Looper;

import com.wellenor.base.crash.core.route.ExceptionRouter;
import com.wellenor.base.crash.core.route.hook.proxy.CallbackProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MainHandlerHook {

    /**
     * One proxy per instance, and the instance is the holder singleton.
     */
    private CallbackProxy proxy = new CallbackProxy();

    protected MainHandlerHook() {

    }

    public static MainHandlerHook getInstance() {
        return MainHandlerHolder.INSTANCE;
    }


    public void hookMainHandler() {
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentActivityThread");
            Object activityThread = method.invoke(null);
            // mH and mCallback are private framework fields, so setAccessible is needed; if a
            // lookup fails on some platform, the catch below reports it.
            Field fieldMH = clazz.getDeclaredField("mH");
            fieldMH.setAccessible(true);
            Handler mH = (Handler) fieldMH.get(activityThread);
            Field fieldTarget = Handler.class.getDeclaredField("mCallback");
            fieldTarget.setAccessible(true);
            // Handler.dispatchMessage consults mCallback before handleMessage, so the callback set
            // here sees each message first.
            fieldTarget.set(mH, proxy.createCallback(mH, new ThrowableCallback() {
                @Override
                public void onCaught(Throwable throwable) {
                    // The thread reported is the main looper's thread, since mH runs on it.
                    ExceptionRouter.getProcessCatcher("PROCESS_ACTIVITY_LIFECYCLE")
                            .handle(Looper.getMainLooper().getThread(), throwable);
                }
            }));
        } catch (Throwable throwable) {
            ExceptionRouter.getDefaultProcessCatcher().handleInstallError(Looper.getMainLooper().getThread(), throwable);
        }
    }

    protected static final class MainHandlerHolder {
        private static final MainHandlerHook INSTANCE = new MainHandlerHook();
    }

    public interface ThrowableCallback {
        void onCaught(Throwable throwable);
    }
}
