package cn.velnelor.lib_musicplayer.helper.playback;

import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.config.PlayMode;
import cn.velnelor.lib_musicplayer.config.PlayerState;

import java.util.List;

/**
 * Description 服务的ui事件的回调
 */

public interface PlayerCallback {

    /**
     * 播放速度的变化
     *
     * @param speed
     */
    void onSpeedChanged(float speed);

    /**
     * 播放索引的改变
     *
     * @param index
     */
    void onPlayIndexChanged(int index);

    /**
     * 播放进度的改变
     *
     * @param duration
     * @param position
     */
    void onProgressChanged(int duration, int position);

    /**
     * Called for handler code 7, after PlayerInfo's now-playing audio is set to this same audio.
     * Like every method here, it is invoked on PlaybackController's handler thread, and its audio
     * argument is never null.
     */
    void onAudioPlay(Audio audio);

    /**
     * 当前播放的音频的改变
     *
     * @param audio
     */
    void onAudioChanged(Audio audio, int nowPlayingIndex);

    /**
     * 播放进度的变化
     *
     * @param audio
     * @param what
     * @param extra
     */
    void onPlayProgress(Audio audio, int what, int extra, long playDuration, long playTime, int retryTime);

    /**
     * 播放开始
     *
     * @param audio
     */
    void onPlayStarted(Audio audio, long playDuration, long playTime);

    /**
     * 播放模式更改
     *
     * @param playMode
     */
    void onPlayModeChanged(PlayMode playMode);

    /**
     * 播放状态更改
     *
     * @param playerState
     */
    void onPlayerStateChanged(PlayerState playerState);

    /**
     * 播放列表更改
     *
     * @param audios
     */
    void onPlaylistChanged(List<Audio> audios);

    /**
     * 音频播放的切换
     *
     * @param audio
     */
    void onAudioSwitched(Audio audio, int nowPlayingIndex);



    /**
     * 播放暂停
     *
     * @param audio
     */
    void onPlayStopped(Audio audio, long playDuration, long playTime);


}
