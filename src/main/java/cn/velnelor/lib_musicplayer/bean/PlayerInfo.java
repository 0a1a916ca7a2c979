/*
 * Serializable snapshot of player status: play mode, player state, the current track and its index
 * in the play list, position, duration and speed. Every field is a plain getter and setter pair
 * with no checks. Keeping nowPlayingAudio, playList and nowPlayingIndex consistent with each other
 * is left to the code that fills the object.
 */
package cn.velnelor.lib_musicplayer.bean;

import cn.velnelor.lib_musicplayer.config.PlayMode;
import cn.velnelor.lib_musicplayer.config.PlayerState;

import java.util.List;

public class PlayerInfo implements IBean {

    private PlayMode playMode;
    private PlayerState playerState;
    private Audio nowPlayingAudio;
    /**
     * Stored by reference, because setPlayList does not copy the list, so later changes to the
     * caller's list show up here.
     */
    private List<Audio> playList;
    private int playingPosition;
    private int playingDuration;
    /**
     * Nothing here checks this index against playList, so it can be out of range or disagree with
     * nowPlayingAudio.
     */
    private int nowPlayingIndex;
    /**
     * Stays 0 until setPlaySpeed is called, as do the int fields; the enum and object fields start
     * as null.
     */
    private float playSpeed;

    public float getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public Audio getNowPlayingAudio() {
        return nowPlayingAudio;
    }

    public int getNowPlayingIndex() {
        return nowPlayingIndex;
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public int getPlayingDuration() {
        return playingDuration;
    }

    public List<Audio> getPlayList() {
        return playList;
    }

    public void setNowPlayingAudio(Audio nowPlayingAudio) {
        this.nowPlayingAudio = nowPlayingAudio;
    }

    public void setNowPlayingIndex(int nowPlayingIndex) {
        this.nowPlayingIndex = nowPlayingIndex;
    }

    public void setPlayerState(PlayerState playerState) {
        this.playerState = playerState;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public void setPlayingDuration(int playingDuration) {
        this.playingDuration = playingDuration;
    }

    public void setPlayList(List<Audio> playList) {
        this.playList = playList;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

}
