/*
 * Presenter for the download screen whose hooks are all empty; it exists so the fragment has a
 * presenter to call for init and events.
 */
package com.wellenor.moduleme.download;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;

public class DownloadPresenter extends BasePresenter<DownloadContract.View> implements DownloadContract.Presenter {

    public DownloadPresenter(DownloadContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(boolean isFirstIn, boolean isCache) {
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
