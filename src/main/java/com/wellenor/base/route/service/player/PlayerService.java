/*
 * Routed provider contract for audio playback, covering speed and pause, resume and stop control
 * along with a playlist that is read, played, extended and trimmed by index.
 */
package com.wellenor.base.route.service.player;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

/**
 * 播放服务
 */
public interface PlayerService extends IProvider {
    boolean setSpeed(float speed);

    float getSpeed();

    void resume();

    void pause();

    void stop();

    void playAt(int index);

    List<AudioModel> getPlaylist();

    AudioModel getCurrentAudio();

    int getCurrentPosition();

    int getDuration();

    boolean isNotPlaying();

    void removeAt(int index);

    int addToPlaylist(AudioModel audio);
}
