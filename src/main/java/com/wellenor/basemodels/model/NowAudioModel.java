/*
 * Pairs the current audio with its time period; audio can be read and written, while periods can
 * only be set here.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 当前音频
 */
public class NowAudioModel implements IModel {
    private AudioModel audio;
    private PeriodsModel periods;

    public AudioModel getAudio() {
        return audio;
    }

    public void setAudio(AudioModel audio) {
        this.audio = audio;
    }

    public void setPeriods(PeriodsModel periods) {
        this.periods = periods;
    }
}
