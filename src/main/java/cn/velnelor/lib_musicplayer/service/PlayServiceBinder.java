/*
 * Binder that the music service hands to clients over IPC. Clients send an integer command and a
 * string payload to sendCommand, which either drives FBMusicPlayService directly or changes the
 * shared PlaylistManager and PlayerConfig singletons. When the playlist, play mode or speed
 * changes, a Message carrying the new value is pushed to every registered IMusicPlayerListener
 * through dispatchToCallbacks, with msg.what telling the kind of event. Every send in this class
 * uses event code 2000. Clients can also pull a full snapshot at any time through getMessage.
 */
package cn.velnelor.lib_musicplayer.service;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.velnelor.lib_musicplayer.FBNotificationWrapper;
import cn.velnelor.lib_musicplayer.IMediaPlayer;
import cn.velnelor.lib_musicplayer.IMusicPlayerListener;
import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.bean.PlayListBean;
import cn.velnelor.lib_musicplayer.bean.PlayerInfo;
import cn.velnelor.lib_musicplayer.cache.CacheManager;
import cn.velnelor.lib_musicplayer.config.PlayMode;
import cn.velnelor.lib_musicplayer.config.PlayerConfig;
import cn.velnelor.lib_musicplayer.config.PlayerState;
import cn.velnelor.lib_musicplayer.playlist.PlaylistManager;
import cn.velnelor.lib_musicplayer.util.AudioParser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlayServiceBinder extends IMediaPlayer.IMediaPlayerStub {

    /**
     * IMusicPlayerListener的回调
     */
    private RemoteCallbackList<IMusicPlayerListener> callbacks = new RemoteCallbackList<>();
    private FBMusicPlayService service;

    public PlayServiceBinder(FBMusicPlayService service) {
        this.service = service;
    }

    /**
     * Broadcasts the playlist's current audio with what=10 under key "audio". This is the only
     * event with a fallback: if a listener throws a RemoteException, dispatchToCallbacks updates
     * and plays this audio in the service itself.
     */
    public void sendCurrentAudio() {
        Message msg = Message.obtain();
        msg.what = 10;
        Bundle bundle = new Bundle();
        bundle.putSerializable("audio", PlaylistManager.getInstance().getCurrentAudio());
        msg.obj = bundle;
        dispatchToCallbacks(2000, msg);
    }

    @Override
    public void sendCommand(int command, String data) {
        switch (command) {
            case 1000:
                service.play();
                break;
            case 1001:
                // The parsed audio is handed to the playlist before playback starts, so the
                // playlist holds the same audio the service is playing.
                Audio audio = AudioParser.parse(data);
                PlaylistManager.getInstance().updateAudio(audio);
                service.playAudio(audio);
                break;
            case 1010:
                service.pause();
                break;
            case 1020:
                service.playPrevious();
                break;
            case 1030:
                service.playNext();
                break;
            case 1040:
                service.stopPlayback();
                break;
            case 1050:
                service.seekToPercent(data);
                break;
            case 1060:
                service.mute();
                break;
            case 1070:
                // The speed is stored under PLAY_SPEED before applyPlaybackSpeed runs, then
                // broadcast with what=12. getMessage reads the same key with a default of 1f, so
                // it reports 1.0 until this command has been sent.
                float speed = Float.parseFloat(data);
                PlayerConfig.getInstance().put("PLAY_SPEED", speed);
                service.applyPlaybackSpeed();
                sendSpeed(speed);
                break;
            case 1080:
                // Each of 1080, 1090 and 1100 stores its mode, then broadcasts what=0 with arg1
                // set to the enum ordinal. Listeners therefore depend on the declaration order of
                // PlayMode.
                PlayerConfig.getInstance().setPlayMode(PlayMode.MODE_NORMAL);
                sendPlayMode(PlayMode.MODE_NORMAL);
                break;
            case 1090:
                PlayerConfig.getInstance().setPlayMode(PlayMode.MODE_SHUFFLE);
                sendPlayMode(PlayMode.MODE_SHUFFLE);
                break;
            case 1100:
                PlayerConfig.getInstance().setPlayMode(PlayMode.MODE_SINGLE);
                sendPlayMode(PlayMode.MODE_SINGLE);
                break;
            case 1110:
                // audio and list are declared in earlier cases. All cases of a Java switch share
                // one scope, so later cases assign these variables without declaring them again.
                audio = AudioParser.parse(data);
                PlaylistManager.getInstance().addToEnd(audio);
                sendPlayList(PlaylistManager.getInstance().getPlayList());
                break;
            case 1120:
                audio = AudioParser.parse(data);
                PlaylistManager.getInstance().addNext(audio);
                sendPlayList(PlaylistManager.getInstance().getPlayList());
                break;
            case 1130:
                // A null or empty payload leaves this empty list in place, so 1130 with no data
                // resets the playlist to empty. The TypeToken keeps the generic List<Audio> type,
                // which Gson needs to build Audio elements.
                List<Audio> list = new ArrayList<>();
                if (!TextUtils.isEmpty(data)) {
                    Type type = new TypeToken<List<Audio>>(){}.getType();
                    Gson gson = new Gson();
                    list = gson.fromJson(data, type);
                }
                PlaylistManager.getInstance().setPlayList(list);
                sendPlayList(list);
                service.setState(PlayerState.STATE_IDLE); //列表重置后，播放状态置为IDLE
                break;
            case 1140:
                PlaylistManager.getInstance().clear();
                sendPlayList(PlaylistManager.getInstance().getPlayList());
                service.setState(PlayerState.STATE_IDLE);
                break;
            case 1150:
                 // The list returned by remove is logged by size and then broadcast as the new
                 // playlist.
                 list = PlaylistManager.getInstance().remove(AudioParser.parse(data));
                Log.d("\u79fb\u9664", "\u5f53\u524d\u64ad\u653e\u5217\u8868\u5927\u5c0f\uff1a" + list.size());
                sendPlayList(list);
                break;
            case 1160:
                // Moves the current index without starting playback. The player is only marked
                // idle.
                PlaylistManager.getInstance().setCurrentIndex(Integer.parseInt(data));
                service.setState(PlayerState.STATE_IDLE);
                break;
            case 1170:
                PlaylistManager.getInstance().updateAudio(AudioParser.parse(data));
                service.setState(PlayerState.STATE_IDLE);
                break;
            case 1180:
                // Commands 1180 to 1220 only touch cache settings. Size is stored as a Long and
                // file count as an Integer, so code reading these keys must expect those boxed
                // types.
                CacheManager.ensureCacheDirectory();
                break;
            case 1190:
                PlayerConfig.getInstance().put("CACHE_PATH", data);
                break;

            case 1200:
                PlayerConfig.getInstance().put("CACHE_MAX_CACHESIZE", Long.parseLong(data));
                break;

            case 1210:
                PlayerConfig.getInstance().put("CACHE_MAX_FILE_COUNT", Integer.parseInt(data));
                break;

            case 1220:
                PlayerConfig.getInstance().put("CACHE_FILE_SUFFIX", data);
                break;
        }
    }

    /**
     * Wraps the list in a PlayListBean and serializes it under "playlistbean" with what=3.
     */
    private void sendPlayList(List<Audio> list) {
        Message msg = Message.obtain();
        msg.what = 3;
        PlayListBean bean = new PlayListBean();
        bean.setAudioList(list);
        Bundle bundle = new Bundle();
        bundle.putSerializable("playlistbean", bean);
        msg.obj = bundle;
        dispatchToCallbacks(2000, msg);
    }

    /**
     * 发送播放模式
     * @param mode
     */
    private void sendPlayMode(PlayMode mode) {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = mode.ordinal();
        dispatchToCallbacks(2000, msg);
    }

    private void sendSpeed(float speed) {
        Message msg = Message.obtain();
        msg.what = 12;
        Bundle bundle = new Bundle();
        bundle.putFloat("speed", speed);
        msg.obj = bundle;
        dispatchToCallbacks(2000, msg);
    }

    @Override
    public void registerListener(IMusicPlayerListener p) {
        // Null listeners are ignored, so a null never reaches the callback list.
        if (p != null) {
            callbacks.register(p);
        }
    }

    @Override
    public void setCoverBitmap(Bitmap bp) throws RemoteException {

    }

    /**
     * Removing any one listener also stops playback, even if other listeners are still registered.
     */
    @Override
    public void unregisterListener(IMusicPlayerListener p) {
        if (p != null) {
            callbacks.unregister(p);
            service.stopPlayback();
        }
    }

    @Override
    public void setNotification(FBNotificationWrapper wrapper) throws RemoteException {
        MusicServiceManager.getInstance().setNotificationWrapper(wrapper);
    }

    @Override
    public android.os.Message getMessage() {
        PlayerInfo info = new PlayerInfo();
        info.setPlayMode(PlayerConfig.getInstance().getPlayMode());
        info.setNowPlayingAudio(PlaylistManager.getInstance().getCurrentAudio());
        info.setPlayerState(service.getState());
        info.setPlayingPosition(service.getPosition());
        info.setPlayingDuration(service.getDuration());
        info.setPlayList(PlaylistManager.getInstance().getPlayList());
        info.setNowPlayingIndex(PlaylistManager.getInstance().getCurrentIndex());
        info.setPlaySpeed((float) PlayerConfig.getInstance().get("PLAY_SPEED", 1f));

        android.os.Message msg = android.os.Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putSerializable("playinfo", info);
        msg.obj = bundle;
        return msg;
    }

    /**
     * 分发消息到监听器
     *
     * @param cmd    事件命令
     * @param message 消息内容
     */
    public void dispatchToCallbacks(final int cmd,final Message message) {
        // A new Handler is created on the service's main looper for each dispatch. The broadcast
        // runs later on that thread, so it reads message when it runs, not when it was queued.
        Handler handler = new Handler(service.getMainLooper());
        //保证回调都在主线程里
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop does not stop at a failing listener, so every other listener still
                    // gets the event. Only the last RemoteException is kept, and it is rethrown
                    // once after the loop.
                    final int listenerCount = callbacks.beginBroadcast();
                    RemoteException failure = null;
                    for (int n = 0; n < listenerCount; n++) {
                        IMusicPlayerListener callback = callbacks.getBroadcastItem(n);
                        if (callback != null) {
                            try {
                                callback.onPlayerEvent(cmd, message);
                            } catch (RemoteException e) {
                                failure = e;
                            }
                        }
                    }
                    if (failure != null) {
                        throw failure;
                    }
                } catch (RemoteException e) {
                    //客户端回调失败时，由服务直接更新并播放当前音频
                    if (message.what == 10) {
                        // Only what=10 takes this path. For example, with two listeners where the
                        // second throws, the first still gets the event and the service also plays
                        // the audio. Failures of other events are only printed.
                        Audio audio = (Audio) ((Bundle) message.obj).getSerializable("audio");
                        PlaylistManager.getInstance().updateAudio(audio);
                        service.playAudio(audio);
                    }
                    e.printStackTrace();
                } finally {
                    try {
                        // The finally block ensures finishBroadcast follows beginBroadcast even
                        // after a failure. Any IllegalArgumentException it throws is ignored.
                        callbacks.finishBroadcast();
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        });
    }
}
