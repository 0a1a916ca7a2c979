/*
 * Pairs the play-history view, which receives the audio and album lists to display, with a
 * presenter that adds nothing beyond EventListener.
 */
package com.wellenor.moduleme.playhistory;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public interface PlayHistoryContract {
    interface View extends BaseView<Presenter> {
        void showHistory(List<AudioModel> audioModels, List<AlbumModel> albumModels);
    }

    interface Presenter extends EventListener {

    }
}
