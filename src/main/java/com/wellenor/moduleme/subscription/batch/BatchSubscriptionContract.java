/*
 * Declares the batch-edit roles: the view gets the albums to edit, and the presenter sends the
 * list that remains.
 */
package com.wellenor.moduleme.subscription.batch;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AlbumModel;

import java.util.List;

public interface BatchSubscriptionContract {
    interface View extends BaseView<Presenter> {
        void setupAlbums(List<AlbumModel> albums);
    }

    interface Presenter extends EventListener {
        void unsubscribe();
    }

}
