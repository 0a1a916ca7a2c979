/*
 * Common base for fragments. It keeps the host activity in activityContext from attach to detach,
 * subscribes each instance to the default EventBus from onCreate to onDestroy, and passes every
 * EventMessage to the subclass through onFBEventComming. On resume and pause it passes the
 * concrete subclass's simple name to b.a and to b.b.
 */
package com.wellenor.base.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.c.a.b;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.wellenor.base.event.EventMessage;

/**
 * @ClassName: BaseFragment
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Non-null only between attach and detach; subclasses must not use it outside that span.
     */
    protected Activity activityContext;

    /**
     * 重载
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // Both onAttach overloads can fire for one attach. The null check keeps the value from
        // whichever ran first.
        if (activityContext == null) activityContext = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity && activityContext == null) {
            activityContext = (Activity) context;
        }
    }

    /**
     * 重载
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity once detached.
        this.activityContext = null;
    }

    /**
     * 重载
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy. EventBus throws if the
        // same instance registers twice without unregistering in between.
        registerEventBus();
    }

    /**
     * 重载
     */
    @Override
    public void onResume() {
        super.onResume();

        // The same simple class name is passed here and in onPause, so the two calls pair up per
        // concrete subclass.
        b.a(this.getClass().getSimpleName());
    }

    /**
     * 重载
     */
    @Override
    public void onDestroy() {
        unRegisterEventBus();
        super.onDestroy();
    }


    /**
     * 重载
     */
    @Override
    public void onPause() {
        super.onPause();
        b.b(this.getClass().getSimpleName());
    }



    /**
     * 公共事件处理方法
     *
     */
    @Subscribe
    public void OnEventThread(EventMessage event) {
        // @Subscribe with the default thread mode delivers on the posting thread, so
        // onFBEventComming may run off the main thread.
        onFBEventComming(event);
    }


    /**
     * 事件订阅
     */
    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }


    /**
     * 移除事件订阅
     */
    private void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * 事件处理
     */
    protected abstract void onFBEventComming(EventMessage event);
}
