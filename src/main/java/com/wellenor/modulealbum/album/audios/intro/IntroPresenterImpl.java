/*
 * Presenter for the album intro screen whose event, init and load-state hooks are all empty; it
 * only passes the view and an optional intent to the base presenter constructor.
 */
package com.wellenor.modulealbum.album.audios.intro;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;

public class IntroPresenterImpl extends BasePresenter<IntroContract.IntroView> implements IntroContract.IntroPresenter {

    public IntroPresenterImpl(IntroContract.IntroView iView, Intent extra ) {
        super(iView, extra);
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void onInitView() {
    }

    @Override
    public void onLoadState(boolean isRefreshFromTop, boolean hasMore) {

    }
}
