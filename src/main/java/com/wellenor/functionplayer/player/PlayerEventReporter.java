/*
 * Receives the player library's callbacks and fans them out: numbered app events through
 * EventSender, play logs through ActionLogger and ActionLogUtils, play history through
 * DatabaseService, and audio and state to MediaSessionManager. Full audio details come from
 * AudioInfoCache through AudioConverter, so logging that needs them is skipped for audios that
 * never passed through toAudio.
 */
package com.wellenor.functionplayer.player;

import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.config.PlayMode;
import cn.velnelor.lib_musicplayer.config.PlayerState;
import cn.velnelor.lib_musicplayer.helper.playback.PlayerCallback;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.utils.ActionLogUtils;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public class PlayerEventReporter implements PlayerCallback {
    @Override
    public void onAudioChanged(Audio prev, int oid) {
        EventSender.postEvent(900005);
        EventSender.postEvent(900013);
        Audio audio = prev;
        AudioModel audioModel = new AudioConverter().toModel(audio);
        DatabaseService.getInstance().getPlayHistoryDao(BaseApplication.AppContext).saveAudioHistory(audioModel);
        // The session gets the audio before the preparing state, because its onPlayerStateChanged
        // ignores calls while no audio is set.
        MediaSessionManager.getInstance().setAudio(audio);
        MediaSessionManager.getInstance().onPlayerStateChanged(PlayerState.STATE_PREPARING);
    }

    @Override
    public void onProgressChanged(int duration, int currentPosition) {
        // For example, position 30000 and duration 180000 give "30000_180000".
        EventSender.postEvent(900007, currentPosition + "_" + duration); // receivers split on "_"
    }

    @Override
    public void onPlayIndexChanged(int index) {
        EventSender.postEvent(900008, index);
    }

    @Override
    public void onPlayerStateChanged(PlayerState state) {
        // The three stopped states post the same pair of events and STATE_PLAYING a different
        // second one; any other state, such as STATE_PREPARING, is not forwarded here and reaches
        // the session only through onAudioChanged.
        switch (state) {
            case STATE_PAUSE:
                EventSender.postEvent(900014);
                EventSender.postEvent(900012);
                MediaSessionManager.getInstance().onPlayerStateChanged(state);
                break;
            case STATE_IDLE:
                EventSender.postEvent(900014);
                EventSender.postEvent(900012);
                MediaSessionManager.getInstance().onPlayerStateChanged(state);
                break;
            case STATE_STOP:
                EventSender.postEvent(900014);
                EventSender.postEvent(900012);
                MediaSessionManager.getInstance().onPlayerStateChanged(state);
                break;
            case STATE_PLAYING:
                EventSender.postEvent(900014);
                EventSender.postEvent(900011);
                MediaSessionManager.getInstance().onPlayerStateChanged(state);
                break;
        }
    }

    @Override
    public void onPlaylistChanged(List<Audio> playList) {
        // Only a non-null, empty playlist posts the event; null is ignored.
        if (playList != null && playList.size() == 0)
            EventSender.postEvent(900015);
    }

    @Override
    public void onAudioPlay(Audio playing) {
        AudioModel audioModel = new AudioConverter().toModel(playing);
        // Nothing is logged for an audio without a cached model, and refer and type are fixed at
        // "unknown".
        if (audioModel != null) {
            String url = playing.getUrl();
            String env = "unknown";
            String referrer = "unknown";
            ActionLogger.getInstance().log("play",
                    "refer", referrer,
                    "type", env,
                    "path", url,
                    "audio_id", audioModel.getId());
            // Course-level actions are logged only for a non-zero course id.
            if (audioModel.getCourseId() != 0) {
                ActionLogUtils.logAction(audioModel.getCourseId() + "", audioModel.getId() + "", "play");
            }
            DatabaseService.getInstance().onEvent(BaseApplication.AppContext, "MOBILEAPP_COST");
        }
    }

    @Override
    public void onAudioSwitched(Audio audio, int oid) {

    }

    @Override
    public void onPlayStarted(Audio audio, long duration, long playTime) {
        AudioModel audioModel = new AudioConverter().toModel(audio);
        if (audioModel != null) {
            ActionLogger.getInstance().log(
                    "play_succ",
                    "type", "unknown",
                    "audio_id", audioModel.getId(),
                    "duration", duration,
                    "playTime", playTime);
            if (audioModel.getCourseId() != 0) {
                // play_success needs a non-zero playTime at least equal to duration: duration
                // 180000 with playTime 180000 logs it, while 179000 or 0 does not.
                if (playTime != 0 && playTime >= duration) {
                    ActionLogUtils.logAction(audioModel.getCourseId() + "", audioModel.getId() + "",
                            "play_success");
                }
            }
        }
    }

    @Override
    public void onPlayStopped(Audio audio, long duration, long playTime) {
    }

    @Override
    public void onPlayProgress(Audio palyAudio, int what, int extra, long duration, long playTime, int errorCount) {
        // A null audio is still logged, with id 0 and an empty path; errorinfo reads for example
        // "what:1 extra:5".
        String url = "";
        int audio_id = 0;
        if (palyAudio != null) {
            audio_id = palyAudio.getId();
            url = palyAudio.getUrl();
        }
        String env = "unknown";
        ActionLogger.getInstance().log(
                "play_error",
                "type", env,
                "audio_id", audio_id,
                "duration", duration,
                "playTime", playTime,
                "retryTime", errorCount,
                "path", url,
                "errorinfo", "what:" + what + " extra:" + extra);
    }

    @Override
    public void onSpeedChanged(float speed) {
    }

    @Override
    public void onPlayModeChanged(PlayMode oldMode) {
    }

}
