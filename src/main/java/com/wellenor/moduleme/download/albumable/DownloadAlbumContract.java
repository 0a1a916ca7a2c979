/*
 * Pairs a view, which takes the album list once to bind it and again after each load, with a
 * presenter that adds nothing beyond EventListener.
 */
package com.wellenor.moduleme.download.albumable;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.DownloadBagModel;

import java.util.List;

public interface DownloadAlbumContract {
    interface View extends BaseView<DownloadAlbumContract.Presenter> {
        void showAlbums(List<DownloadBagModel> albums);

        void updateAlbums(List<DownloadBagModel> albums);
    }

    interface Presenter extends EventListener {

    }
}
