/*
 * Keeps the host Activity, registers the fragment on the default EventBus for its whole lifetime,
 * and reports page start and end by simple class name on resume and pause. Registration happens in
 * onCreate and is undone in onDestroy. Every FbEvent delivered to OnEventThread is passed on to
 * the subclass hook onFBEventComming.
 */
package com.valvofen.Bee.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.stats.agent.PageStatistics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.valvofen.Bee.event.FbEvent;

public abstract class BaseFragment extends Fragment {
    protected Activity activityContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads can run for one attach, so the null check keeps the first
        // Activity stored and a later call does not replace it.
        if (activityContext == null) {
            this.activityContext = activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A Context that is not an Activity is ignored, and activityContext stays null until an
        // Activity is attached.
        if (context instanceof Activity && activityContext == null) {
            activityContext = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus needs at least one @Subscribe method on the class being registered;
        // OnEventThread provides it for every subclass.
        registerEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * No thread mode is given, so EventBus uses its posting-thread default and onFBEventComming
     * may run off the main thread.
     */
    @Subscribe
    public void OnEventThread(FbEvent e) {
        onFBEventComming(e);
    }

    protected abstract void onFBEventComming(FbEvent e);

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

}
