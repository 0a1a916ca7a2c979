/*
 * Declares the list screen's roles: the view first builds its adapter from a list, then shows each
 * fetched list; the presenter adds nothing beyond EventListener.
 */
package com.wellenor.moduleme.subscription;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AlbumModel;

import java.util.List;

public interface SubscriptionContract {
    interface View extends BaseView<Presenter> {
        void setupAdapter(List<AlbumModel> albums);

        void showAlbums(List<AlbumModel> albums);
    }

    interface Presenter extends EventListener {
    }
}
