/*
 * Singleton lifecycle callback that logs each activity's create, start, resume, pause, stop and
 * destroy into the shared ActionRecorder. It also keeps weak references to live activities in
 * order. A resumed activity moves to the end of the list, so getTopActivity returns the most
 * recently resumed or created activity still in memory. Destroyed activities and cleared
 * references are pruned by remove.
 */
package com.wellenor.base.crash.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.wellenor.base.crash.core.config.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪Activity生命周期：记录操作，并保存存活的Activity以取得栈顶
 */
public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak references let finished activities be collected; every access to the list holds this
     * object's monitor.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityLifecycleMonitor() {
    }

    public static ActivityLifecycleMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Scanning from the end skips cleared references and returns null when none remain.
     */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Also drops references that have already been cleared; walking backwards keeps the remaining
     * indices valid while removing.
     */
    private synchronized void remove(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity tracked = activities.get(i).get();
            if (tracked == null || tracked == activity) {
                activities.remove(i);
            }
        }
    }

    private void record(Activity activity, String method) {
        ActivityTracker.getTrackConfig().getActionRecorder().record(activity.getClass().getSimpleName() + "." + method, "CALL_ACTIVITY_LIFECYCLE");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            // Added on create so an activity is reachable before its first resume; the resume step
            // removes this entry before re-adding.
            activities.add(new WeakReference<>(activity));
        }
        record(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        record(activity, "onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity becomes the top one.
        remove(activity);
        synchronized (this) {
            activities.add(new WeakReference<>(activity));
        }
        record(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        record(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        record(activity, "onStop");
    }

    /**
     * Saving state is neither tracked nor recorded.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
        record(activity, "onDestroy");
    }

    /**
     * The holder class creates the instance on first getInstance call, and class loading makes
     * that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final ActivityLifecycleMonitor INSTANCE = new ActivityLifecycleMonitor();
    }
}
