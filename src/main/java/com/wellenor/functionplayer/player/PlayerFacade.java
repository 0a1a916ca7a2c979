/*
 * Static entry points for the rest of the app to drive and query the MusicPlayer library in terms
 * of AudioModel. Queries read MusicPlayer.getPlayerInfo and fall back to defaults when it is null:
 * index, position and duration 0, no play mode, speed 1, an empty playlist and false from
 * isNotPlaying. Audios passed in go through AudioConverter, which caches each model so that
 * getCurrentAudio and getPlaylist can map library Audio objects back to AudioModel.
 */
package com.wellenor.functionplayer.player;

import cn.velnelor.lib_musicplayer.MusicPlayer;
import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.bean.PlayerInfo;
import cn.velnelor.lib_musicplayer.config.PlayMode;
import cn.velnelor.lib_musicplayer.config.PlayerState;

import com.wellenor.basemodels.model.AudioModel;

import java.util.ArrayList;
import java.util.List;

public class PlayerFacade {
    public static AudioModel getCurrentAudio() {
        AudioModel audio = null;
        PlayerInfo info = MusicPlayer.getPlayerInfo();
        if (info != null) {
            Audio nowPlaying = info.getNowPlayingAudio();
            // Null when nothing is playing or the now-playing audio was never cached.
            audio = new AudioConverter().toModel(nowPlaying);
        }
        return audio;
    }


    public static int getCurrentIndex() {
        PlayerInfo info = MusicPlayer.getPlayerInfo();
        if (info != null) {
            return info.getNowPlayingIndex();
        }
        return 0;
    }


    public static void setPlayMode(PlayMode mode) {
        MusicPlayer.setPlayMode(mode);
    }

    public static PlayMode getPlayMode() {
        PlayMode result = null;
        if (MusicPlayer.getPlayerInfo() != null) {
            result = MusicPlayer.getPlayerInfo().getPlayMode();
        }
        return result;
    }


    /**
     * Afterwards the cached models are gone and the media session ignores state changes until
     * MediaSessionManager.setAudio is called again.
     */
    public static void release() {
        MusicPlayer.clearPlayList();
        AudioInfoCache.getInstance().clearAll();
        MediaSessionManager.getInstance().clear();
    }

    public static int getCurrentPosition() {
        PlayerInfo info = MusicPlayer.getPlayerInfo();
        if (info != null) {
            return info.getPlayingPosition();
        }
        return 0;
    }

    public static int getDuration() {
        PlayerInfo info = MusicPlayer.getPlayerInfo();

        if (info != null) {
            return info.getPlayingDuration();
        }
        return 0;
    }

    public static void setPlaylist(List<AudioModel> playlist) {
        // A null or empty list is ignored and leaves the current playlist in place; otherwise
        // playback is set to start at index 0, and any exception from the player is only printed.
        if (playlist != null && playlist.size() > 0) {
            List<Audio> audioList = new AudioConverter().toAudioList(playlist);
            try {
                MusicPlayer.setPlaylist(audioList, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static List<AudioModel> getPlaylist() {
        PlayerInfo info = MusicPlayer.getPlayerInfo();
        if (info != null) {
            List<Audio> playlist = info.getPlayList();
            // Items missing from AudioInfoCache come back as null entries.
            List<AudioModel> audioList = new AudioConverter().toModelList(playlist);
            if (audioList == null) {
                audioList = new ArrayList<>();
            }
            return audioList;
        } else {
            return new ArrayList<>();
        }
    }

    public static void playNext() {
        MusicPlayer.next();
    }

    public static void playPrevious() {
        MusicPlayer.previous();
    }

    public static void stop() {
        MusicPlayer.stop();
    }

    public static void pause() {
        MusicPlayer.pause();
    }

    public static void resume() {
        MusicPlayer.play();
    }

    public static void playAt(int index) {
        MusicPlayer.seekTo(index);
    }

    public static void removeAt(int index) {
        MusicPlayer.setPlayIndex(index);
    }

    public static void addNext(AudioModel audio) {
        MusicPlayer.removeAudio(new AudioConverter().toAudio(audio));
    }

    public static void addLast(AudioModel audio) {
        MusicPlayer.insertNext(new AudioConverter().toAudio(audio));
    }

    /**
     * 添加到播放列表
     *
     * @return 播放的位置
     */
    public static int addToPlaylist(AudioModel audio) {
        int oid = 0;
        PlayerInfo info = MusicPlayer.getPlayerInfo();
        if (info != null) {
            // The size before appending is the index the new audio takes: with three items queued
            // it returns 3, and with no player info nothing is appended and 0 is returned.
            oid = info.getPlayList().size();
            MusicPlayer.appendAudio(new AudioConverter().toAudio(audio));
        }
        return oid;
    }

    public static boolean setSpeed(float speed) {
        try {
            // Returns false instead of throwing when the player rejects the speed.
            MusicPlayer.setPlaySpeed(speed);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static float getSpeed() {
        if (MusicPlayer.getPlayerInfo() != null) {
            return MusicPlayer.getPlayerInfo().getPlaySpeed();
        }
        return 1;
    }

    public static boolean isNotPlaying() {
        PlayerInfo info = MusicPlayer.getPlayerInfo();
        if (info != null) {
            PlayerState state = info.getPlayerState();
            // STATE_PREPARING and STATE_PLAYING count as playing; with no player info this returns
            // false, so MediaButtonReceiver will not call resume.
            return state == PlayerState.STATE_IDLE || state == PlayerState.STATE_PAUSE || state == PlayerState.STATE_STOP;
        } else {
            return false;
        }
    }
}
