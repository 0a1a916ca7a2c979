/*
 * Pairs the album play-history view with its presenter, which also listens for events.
 */
package com.wellenor.moduleme.playhistory.album;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface PlayHistoryAlbumContract {

    interface PlayHistoryAlbumView extends BaseView<PlayHistoryAlbumPresenter> {

    }

    interface PlayHistoryAlbumPresenter extends EventListener {
    }
}
