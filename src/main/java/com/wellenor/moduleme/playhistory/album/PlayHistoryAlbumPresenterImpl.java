/*
 * Album play-history presenter that passes the view and Intent to BasePresenter. Its init, event
 * and load-state callbacks do nothing, so the screen shows only the list the fragment is given.
 */
package com.wellenor.moduleme.playhistory.album;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;

public class PlayHistoryAlbumPresenterImpl extends BasePresenter<PlayHistoryAlbumContract.PlayHistoryAlbumView> implements PlayHistoryAlbumContract.PlayHistoryAlbumPresenter {
    public PlayHistoryAlbumPresenterImpl(PlayHistoryAlbumContract.PlayHistoryAlbumView view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onEventComming(EventMessage event) {

    }

    @Override
    public void onLoadState(boolean refresh, boolean noMore) {

    }
}
