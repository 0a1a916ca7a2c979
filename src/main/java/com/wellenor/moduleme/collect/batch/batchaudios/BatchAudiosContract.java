/*
 * Defines the contract between the batch audio editing screen and its presenter. The presenter
 * receives edited audio lists to send, and the view draws the initial list with its collection and
 * redraws it after a replace.
 */
package com.wellenor.moduleme.collect.batch.batchaudios;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.CollectBagModel;

import java.util.List;

public interface BatchAudiosContract {

    interface BatchAudiosPresenter extends EventListener {
        void updateAudios(List<AudioModel> newAudioList);

        void replaceAudios(List<AudioModel> newAudios, List<AudioModel> currentAudios);
    }

    interface BatchAudiosView extends BaseView<BatchAudiosPresenter> {
        void showAudios(List<AudioModel> audioList, CollectBagModel bagModel);

        void updateAudios(List<AudioModel> audioList);
    }
}
