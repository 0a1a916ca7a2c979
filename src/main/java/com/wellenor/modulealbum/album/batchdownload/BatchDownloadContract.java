/*
 * Pairs the batch-download view, which receives an album and its audio list through showAudios,
 * with a presenter that adds nothing to EventListener.
 */
package com.wellenor.modulealbum.album.batchdownload;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public interface BatchDownloadContract {
    interface View extends BaseView<BatchDownloadContract.Presenter> {
        void showAudios(List<AudioModel> list, AlbumModel album);
    }

    interface Presenter extends EventListener{}
}
