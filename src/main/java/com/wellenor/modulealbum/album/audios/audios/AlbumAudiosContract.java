/*
 * Pairs the album track-list view, which displays the subscription state, with a presenter that
 * subscribes or unsubscribes an album by id.
 */
package com.wellenor.modulealbum.album.audios.audios;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface AlbumAudiosContract {

    interface View extends BaseView<AlbumAudiosContract.Presenter> {

        void setSubscribed(boolean subscribed);

    }

    interface Presenter extends EventListener {

        void subscribe(int albumId);
        void unsubscribe(int albumId);
    }
}
