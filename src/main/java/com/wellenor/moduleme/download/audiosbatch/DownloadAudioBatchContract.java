/*
 * Pairs the batch audio view with its presenter. The view first gets an empty list to build its
 * adapter, then the filled list to act on, and the presenter needs a context before it writes the
 * saved order.
 */
package com.wellenor.moduleme.download.audiosbatch;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;

import java.util.List;

public interface DownloadAudioBatchContract {

    interface DownloadAudioBatchView extends BaseView<DownloadAudioBatchPresenter> {
        void showAudioList(List<AudioModel> list, DownloadBagModel downloadBagModel);

        void showFilteredList(List<AudioModel> list, DownloadBagModel downloadBagModel);
    }

    interface DownloadAudioBatchPresenter extends EventListener {
        void updateAudioList();

        void setContext(Context context);
    }
}
