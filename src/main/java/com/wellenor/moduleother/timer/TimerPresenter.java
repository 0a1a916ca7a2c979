/*
 * Presenter for the timer view: it hands the view and intent to BasePresenter and leaves its init,
 * load-state and event hooks empty, so it adds no behaviour of its own.
 */
package com.wellenor.moduleother.timer;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;

public class TimerPresenter extends BasePresenter<TimerContract.View> implements TimerContract.Presenter {

    public TimerPresenter(TimerContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(boolean showLoadingUI, boolean forceUpdate) {

    }

    @Override
    public void onEventComming(EventMessage message) {

    }
}
