/*
 * Audio play-history presenter that passes the view and Intent to BasePresenter. Its init, event
 * and load-state callbacks are empty, so all list data comes from the fragment's setter.
 */
package com.wellenor.moduleme.playhistory.audio;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;

public class PlayHistoryAudioPresenterImpl extends BasePresenter<PlayHistoryAudioContract.PlayHistoryAudioView> implements PlayHistoryAudioContract.PlayHistoryAudioPresenter {
    public PlayHistoryAudioPresenterImpl(PlayHistoryAudioContract.PlayHistoryAudioView view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onEventComming(EventMessage event) {

    }

    @Override
    public void onLoadState(boolean success, boolean noMore) {

    }
}
