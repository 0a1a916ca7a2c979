/*
 * Pairs the audio play-history view with its presenter, which also listens for events.
 */
package com.wellenor.moduleme.playhistory.audio;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface PlayHistoryAudioContract {
    interface PlayHistoryAudioView extends BaseView<PlayHistoryAudioPresenter> {

    }

    interface PlayHistoryAudioPresenter extends EventListener {

    }
}
