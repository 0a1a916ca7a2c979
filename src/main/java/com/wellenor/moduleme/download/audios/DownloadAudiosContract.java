/*
 * Pairs the download-bag audio view with its presenter: the presenter takes lifecycle and event
 * callbacks plus a rename request, and the view shows bag details and the audio list.
 */
package com.wellenor.moduleme.download.audios;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;

import java.util.List;

public interface DownloadAudiosContract {

    interface Presenter extends EventListener {
        void renameBag(String newName);
    }

    interface View extends BaseView<DownloadAudiosContract.Presenter> {

        void showBagInfo(DownloadBagModel downloadBagModel);

        /**
         * Builds the list display; refreshAudios then updates it and relies on it having been
         * called first.
         */
        void showAudios(List<AudioModel> audioList, DownloadBagModel downloadBagModel);

        void refreshAudios(List<AudioModel> audioList, DownloadBagModel downloadBagModel);

    }
}
