/*
 * Presenter for the inner purchase list that only hands its view and intent to BasePresenter; its
 * init, event and load-state hooks do nothing.
 */
package com.wellenor.modulestore.mebuy.innerfragment;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;

public class MeBuyPresenter extends BasePresenter<MeBuyContract.View> implements MeBuyContract.Presenter {

    public MeBuyPresenter(MeBuyContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onEventComming(EventMessage message) {

    }

    @Override
    public void onLoadState(boolean isOnLine, boolean isAutoLoad) {

    }

}
