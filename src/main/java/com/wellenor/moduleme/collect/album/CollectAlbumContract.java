/*
 * Declares the presenter and view roles for the screen that lists collected albums.
 */
package com.wellenor.moduleme.collect.album;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface CollectAlbumContract {
    interface Presenter extends EventListener {

    }

    interface View extends BaseView {
    }
}
