/*
 * Pairs an AudioModel with a PeriodsModel; audio can be read and replaced, while periods can only
 * be replaced because it has no getter.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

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
