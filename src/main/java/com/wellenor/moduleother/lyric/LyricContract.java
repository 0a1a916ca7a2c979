/*
 * Declares the view and presenter pair for the lyric screen. The presenter also takes events
 * through EventListener, and it drives the view with calls such as showAudio and showLyric.
 */
package com.wellenor.moduleother.lyric;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AudioAdModel;
import com.wellenor.basemodels.model.AudioModel;

public interface LyricContract {

    interface LyricView extends BaseView<LyricPresenter> {
        void showAudio(AudioModel audioModel);
        /**
         * isHighLight is true when the text holds highlight markers, as computed in
         * LyricPresenterImpl.updateLyric.
         */
        void showLyric(String lyric, boolean isHighLight);
        void setPlayModes(boolean prevEnable, boolean nextEnable, boolean modeEnable);
        void showAudioDownloaded(AudioModel audioModel, boolean downloaded);
        void showAd(AudioAdModel ad);
    }

    interface LyricPresenter extends EventListener {
        AudioModel getAudio();

        void loadAd();

        void loadAudio();

        void share(Context context);
    }
}
