/*
 * Sets up crash handling and activity tracking for an app through one shared instance. init reads
 * the crash and tracking config held by ActivityTracker and installs each enabled part: the main
 * handler hook, the default uncaught handler, the activity lifecycle callbacks and the main looper
 * guard. The chained setters write that same config, and init reads each flag when it runs, so
 * they shape the install only if called before it. The forward methods pass activity lifecycle
 * events straight to ActivityLifecycleMonitor.
 */
package com.wellenor.base.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.wellenor.base.crash.core.config.ActivityTracker;
import com.wellenor.base.crash.core.config.model.CrashInfo;
import com.wellenor.base.crash.core.lifecycle.ActivityLifecycleMonitor;
import com.wellenor.base.crash.core.route.ExceptionRouter;

public class CrashMonitor {

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes that creation happen once, even across threads.
     */
    private static class InstanceHolder {
        private static final CrashMonitor INSTANCE = new CrashMonitor();
    }

    public static CrashMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CrashMonitor() {
    }

    /**
     * ActivityTracker.init runs before any config is read. Each flag below is read once here, so
     * changing one later does not install or remove its hook; only the looper flag is read again,
     * when the posted task runs.
     */
    public void init(Context context) {
        ActivityTracker.init(context);

        if (ActivityTracker.getCrashConfig().isMainHandlerHookEnabled()) {
            ExceptionRouter.getMainHandlerHook().hookMainHandler();

        }

        if (ActivityTracker.getCrashConfig().isUncaughtCatcherEnabled()) {
            ExceptionRouter.getUncaughtExceptionCatcher().install();
        }

        // 注册跟踪
        if (ActivityTracker.getTrackConfig().isEnabled()) {
            ((Application) ActivityTracker.getContext()).registerActivityLifecycleCallbacks(ActivityLifecycleMonitor.getInstance());
        }

        // guardMainLooper only posts a task, so the guard starts when the main looper reaches that
        // task, after init returns if init is called on the main thread.
        if (ActivityTracker.getCrashConfig().isLooperCatcherEnabled()) {
            ExceptionRouter.getLooperCatcher().guardMainLooper();
        }
    }

    /**
     * 打开崩溃上报方式
     */
    public CrashMonitor enableCrashReport() {
        ActivityTracker.getCrashConfig().enableCrashReport();
        // Returning this lets calls chain, e.g.
        // getInstance().enableCrashReport().setListener(l).init(ctx).
        return this;
    }
    
    /**
     * @param listener
     * 设置崩溃监听器
     */
    public CrashMonitor setListener(CrashListener listener) {
        // 将crash监听器传入
        ActivityTracker.getCrashConfig().setCrashListener(listener);
        return this;
    }

    /**
     * @param enabled
     * 设置Activity跟踪开关
     */
    public CrashMonitor setActivityEnabled(boolean enabled) {
        // 将是否开启Activity跟踪的参数传入
        ActivityTracker.getTrackConfig().setEnabled(enabled);
        return this;
    }

    /**
     * @param enabled
     * 设置未捕获异常跟踪开关
     */
    public CrashMonitor setUncaughtEnabled(boolean enabled) {
        // 将是否开启未捕获异常跟踪的参数传入
        ActivityTracker.getCrashConfig().setUncaughtEnabled(enabled);
        return this;
    }

    /**
     * @param enabled
     * 设置消息队列异常跟踪外壳开关
     */
    public CrashMonitor setLooperEnabled(boolean enabled) {
        // This is the one flag still honored if changed after init, as long as the change comes
        // before the posted guard task runs on the main looper.
        ActivityTracker.getCrashConfig().setLooperEnabled(enabled);
        return this;
    }

    /**
     * @param enabled
     * 设置一般异常跟踪外壳开关
     */
    public CrashMonitor setCommonEnabled(boolean enabled) {
        // init does not read this flag, so setting it installs no hook there.
        ActivityTracker.getCrashConfig().setCommonEnabled(enabled);
        return this;
    }

    /**
     * @param activity
     * @param savedInstanceState
     * 转发Activity生命周期onCreate()方法
     */
    public void forwardActivityCreated(Activity activity, Bundle savedInstanceState) {
        // These calls reach the monitor whether or not the tracking flag is enabled, unlike the
        // callback registration in init.
        ActivityLifecycleMonitor.getInstance().onActivityCreated(activity, savedInstanceState);
    }

    /**
     * @param activity
     * 转发Activity生命周期onStarted()方法
     */
    public void forwardActivityStarted(Activity activity) {
        ActivityLifecycleMonitor.getInstance().onActivityStarted(activity);
    }

    /**
     * @param activity
     * 转发Activity生命周期onResumed()方法
     */
    public void forwardActivityResumed(Activity activity) {
        ActivityLifecycleMonitor.getInstance().onActivityResumed(activity);
    }

    /**
     * @param activity
     * 转发Activity生命周期onPaused()方法
     */
    public void forwardActivityPaused(Activity activity) {
        ActivityLifecycleMonitor.getInstance().onActivityPaused(activity);
    }

    /**
     * @param activity
     * 转发Activity生命周期onStopped()方法
     */
    public void forwardActivityStopped(Activity activity) {
        ActivityLifecycleMonitor.getInstance().onActivityStopped(activity);
    }

    /**
     * @param activity
     * 转发Activity生命周期onDestroyed()方法
     */
    public void forwardActivityDestroyed(Activity activity) {
        ActivityLifecycleMonitor.getInstance().onActivityDestroyed(activity);
    }

    /**
     * ForwardingCrashListener implements these callbacks; it passes onCrash, onCrashLogged and
     * onCrashContinuously on to the previously installed uncaught handler.
     */
    public interface CrashListener {
        void onCrash(Thread thread, Throwable throwable);

        void onCrashCaught(Thread thread, Throwable throwable, CrashInfo crashInfo);

        void onCrashInfoReady(Thread thread, Throwable throwable, CrashInfo crashInfo);

        void onCrashLogged(Thread thread, Throwable throwable, CrashInfo crashInfo);

        void onCrashReported(Thread thread, Throwable throwable, CrashInfo crashInfo);

        void onCrashFinished(Thread thread, Throwable throwable, CrashInfo crashInfo);

        void onCrashContinuously(Thread thread, Throwable throwable, CrashInfo crashInfo);
    }
}
