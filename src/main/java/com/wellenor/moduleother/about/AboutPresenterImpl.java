/*
 * Passes the about view and the launching intent to BasePresenter; its init, load-state and event
 * callbacks are empty, so all about-screen behaviour lives in the fragment.
 */
package com.wellenor.moduleother.about;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;

public class AboutPresenterImpl extends BasePresenter<AboutContract.AboutView> implements AboutContract.AboutPresenter{

    public AboutPresenterImpl(AboutContract.AboutView view,Intent intent) {
        super(view,intent);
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
