/*
 * Binds the app to FBMusicPlayService and forwards playback and playlist requests as integer
 * command codes, with an optional text payload, through the IMediaPlayer binder. One shared
 * instance holds the listeners and notification wrapper the app sets. When the service connects,
 * it hands them to the PlaybackController singleton and registers the call-state and headset
 * listeners once. setApplication must run before binding, since connection setup, rebinding and
 * every command's init check read it. A command issued while the service is not connected is
 * dropped without error.
 */
package cn.velnelor.lib_musicplayer.player;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.velnelor.lib_musicplayer.FBNotificationWrapper;
import cn.velnelor.lib_musicplayer.IMediaPlayer;
import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.bean.PlayerInfo;
import cn.velnelor.lib_musicplayer.transform.AudioTransformer;
import cn.velnelor.lib_musicplayer.config.PlayMode;
import cn.velnelor.lib_musicplayer.util.JsonUtil;
import cn.velnelor.lib_musicplayer.helper.playback.ConnectionCallback;
import cn.velnelor.lib_musicplayer.helper.playback.PlaybackController;
import cn.velnelor.lib_musicplayer.helper.playback.PlayerCallback;
import cn.velnelor.lib_musicplayer.helper.earphone.EarphoneReceiver;
import cn.velnelor.lib_musicplayer.helper.phone.PhoneCallListener;
import cn.velnelor.lib_musicplayer.service.FBMusicPlayService;

import java.util.List;

/**
 * Client-side facade that turns calls into numbered commands for FBMusicPlayService over the
 * IMediaPlayer binder.
 */
public class MusicPlayerService {

    // Command codes sent to the player service
    private static final int MSG_COMMAND_PLAY = 1000;
    private static final int MSG_COMMAND_PLAY_AUDIO = 1001;
    private static final int MSG_COMMAND_PAUSE = 1010;
    private static final int MSG_COMMAND_RESUME = 1000; // the service's play() resumes a paused track
    private static final int MSG_COMMAND_NEXT = 1030;
    private static final int MSG_COMMAND_PREVIOUS = 1020;
    private static final int MSG_COMMAND_STOP = 1040;
    private static final int MSG_COMMAND_SEEK_TO = 1050;
    private static final int MSG_COMMAND_SET_PLAYSPEED = 1070;
    private static final int MSG_COMMAND_PLAY_MODE_LOOP = 1080;
    private static final int MSG_COMMAND_PLAY_MODE_SHUFFLE = 1090;
    private static final int MSG_COMMAND_PLAY_MODE_SINGLE = 1100;
    private static final int MSG_COMMAND_INSERT_NEXT = 1120;
    private static final int MSG_COMMAND_APPEND_AUDIO = 1110;
    private static final int MSG_COMMAND_SET_PLAYLIST = 1130;
    private static final int MSG_COMMAND_CLEAR_PLAYLIST = 1140;
    private static final int MSG_COMMAND_REMOVE_AUDIO = 1150;
    private static final int MSG_COMMAND_SET_PLAY_INDEX = 1160;
    private static final int MSG_COMMAND_SET_USERDATA = 1190;

    /**
     * The controller is registered before the callback and resolver are handed to it. setListener
     * and setPlaybackListener pass their value on only while isRegistered() is true, so a value
     * set before connection is applied here instead.
     */
    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            service = IMediaPlayer.IMediaPlayerStub.asInterface(binder);
            bound = true;
            PlaybackController.getInstance().register();
            if (listener != null) {
                PlaybackController.getInstance().setCallback(listener);
            }
            if (playbackListener != null) {
                PlaybackController.getInstance().setAudioResolver(playbackListener);
            }
            // onConnected runs after bound is set and the controller has its callbacks, so
            // commands issued from it reach the service.
            if (callback != null) {
                callback.onConnected();
            }
            if (notificationWrapper != null) {
                PlaybackController.getInstance().updateNotification(notificationWrapper);
            }
            // Both helpers read the application field and return early when already set up, so a
            // reconnect adds no second phone listener or receiver.
            listenPhoneState();
            registerEarphoneReceiver();
        }

        public void onServiceDisconnected(ComponentName arg0) {
            if (callback != null) {
                callback.onDisconnected();
            }
            PlaybackController.getInstance().unregister();
            bound = false;
            // Rebinds with the stored Application and the same connection object, so
            // onServiceConnected repeats the controller setup when the service comes back.
            bindService(application);
        }

    };
    private PlayerCallback listener;
    private ConnectionCallback callback;
    private AudioTransformer playbackListener;
    private FBNotificationWrapper notificationWrapper;
    private EarphoneReceiver earphoneReceiver;
    private PhoneCallListener phoneCallListener;
    /**
     * These fields are static and shared by the class. The stub stays assigned after a disconnect,
     * which is why getService and sendCommand also check bound.
     */
    private static IMediaPlayer service;
    private static boolean bound = false;
    private Application application;

    /**
     * Returns null before the first connection and again from a disconnect until the rebind
     * completes.
     */
    public IMediaPlayer getService() {
        if (!bound) return null;
        return service;
    }

    /**
     * The holder class is loaded on the first getInstance() call, and JVM class initialization
     * creates the instance exactly once.
     */
    private static class SingletonHolder {
        private static MusicPlayerService instance = new MusicPlayerService();
    }

    public static MusicPlayerService getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Read only in onServiceConnected, so a wrapper set after connecting takes effect on the next
     * connection.
     */
    public void setNotificationWrapper(FBNotificationWrapper notificationWrapper) {
        this.notificationWrapper = notificationWrapper;
    }

    /**
     * Works in either order: applied at once if the controller is already registered, otherwise on
     * connection.
     */
    public void setListener(PlayerCallback listener) {
        this.listener = listener;
        if (PlaybackController.getInstance().isRegistered()) {
            PlaybackController.getInstance().setCallback(listener);
        }
    }

    public void setCallback(ConnectionCallback callback) {
        this.callback = callback;
    }

    public void setPlaybackListener(AudioTransformer playbackListener) {
        this.playbackListener = playbackListener;
        if (PlaybackController.getInstance().isRegistered()) {
            PlaybackController.getInstance().setAudioResolver(playbackListener);
        }
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. Reconnects use the application
     * field rather than this argument, so callers should pass the same Application to both.
     */
    public void bindService(Application context) {
        Intent intent = new Intent(context, FBMusicPlayService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void registerEarphoneReceiver() {
        if (earphoneReceiver != null) {
            return;
        }
        // AUDIO_BECOMING_NOISY is broadcast when audio is about to move to the device speaker, as
        // when headphones are unplugged.
        IntentFilter filter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
        EarphoneReceiver receiver = new EarphoneReceiver();
        application.registerReceiver(receiver, filter);
        earphoneReceiver = receiver;
    }

    private void listenPhoneState() {
        // A null manager leaves call state unwatched; phoneCallListener then stays null and the
        // next connection tries again.
        TelephonyManager manager = (TelephonyManager) application.getSystemService(Service.TELEPHONY_SERVICE);
        if (manager != null && phoneCallListener == null) {
            phoneCallListener = new PhoneCallListener();
            manager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void play() {
        // isInitialized checks only the application, so this passes before the service connects,
        // and sendCommand then drops the command.
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        sendCommand(MSG_COMMAND_PLAY, null);
    }

    public void playAudio(Audio audio) {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        sendCommand(MSG_COMMAND_PLAY_AUDIO, serializeAudio(audio));
    }


    public void pause() {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        sendCommand(MSG_COMMAND_PAUSE, null);
    }

    public void resume() {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }

        sendCommand(MSG_COMMAND_RESUME, null);
    }

    public void next() {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        sendCommand(MSG_COMMAND_NEXT, null);
    }

    public void previous() {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        sendCommand(MSG_COMMAND_PREVIOUS, null);
    }

    public void stop() {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        sendCommand(MSG_COMMAND_STOP, null);
    }

    public void seekTo(int msec) {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        // The position goes as decimal text, e.g. 90000 ms becomes "90000".
        sendCommand(MSG_COMMAND_SEEK_TO, "" + msec);
    }

    public void setPlayMode(PlayMode playMode) {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        // MODE_NORMAL sends the loop code; any other constant falls to default and sends nothing.
        switch (playMode) {
            case MODE_NORMAL:
                sendCommand(MSG_COMMAND_PLAY_MODE_LOOP, null);
                break;
            case MODE_SHUFFLE:
                sendCommand(MSG_COMMAND_PLAY_MODE_SHUFFLE, null);
                break;
            case MODE_SINGLE:
                sendCommand(MSG_COMMAND_PLAY_MODE_SINGLE, null);
                break;
            default:
                break;
        }
    }

    public void insertNext(Audio audio) {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        sendCommand(MSG_COMMAND_INSERT_NEXT, serializeAudio(audio));
    }

    public void appendAudio(Audio audio) {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        sendCommand(MSG_COMMAND_APPEND_AUDIO, serializeAudio(audio));
    }

    public void setPlayList(List<Audio> playList, int index) {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        // A null list sends nothing, not even the index. Otherwise the list JSON goes first, then
        // the index as a separate command through setPlayIndex.
        if (playList != null) {
            sendCommand(MSG_COMMAND_SET_PLAYLIST, JsonUtil.toJson(playList));
            setPlayIndex(index);
        }

    }

    public void setPlayIndex(int index) {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        sendCommand(MSG_COMMAND_SET_PLAY_INDEX, "" + index);
    }

    public void clearPlayList() {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        sendCommand(MSG_COMMAND_CLEAR_PLAYLIST, null);
    }

    public void removeAudio(Audio audio) {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        sendCommand(MSG_COMMAND_REMOVE_AUDIO, serializeAudio(audio));
    }

    public PlayerInfo getPlayerInfo() {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        // Unbound returns null. When bound, info cached on the controller wins; otherwise it is
        // fetched from the service's message bundle.
        if (bound) {
            try {
                if (PlaybackController.getInstance().hasPlayerInfo()) {
                    return PlaybackController.getInstance().getPlayerInfo();
                } else {
                    Message msg = service.getMessage();
                    // A null message or null obj falls through to the final null.
                    if (msg != null && msg.obj != null) {
                        Bundle data = (Bundle) msg.obj;
                        PlayerInfo info = (PlayerInfo) data.getSerializable("playinfo");
                        // Rechecked before storing so info cached on the controller in the
                        // meantime is kept; the fetched value is returned either way.
                        if (!PlaybackController.getInstance().hasPlayerInfo()) {
                            PlaybackController.getInstance().setPlayerInfo(info);
                        }
                        return info;
                    }
                }
            } catch (RemoteException ex) {
                // A remote failure is only logged, and the method returns null.
                ex.printStackTrace();
            }
        }
        return null;
    }

    public void setPlaySpeed(float speed) {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        // The speed goes as text, e.g. 1.25f becomes "1.25".
        sendCommand(MSG_COMMAND_SET_PLAYSPEED, "" + speed);
    }

    public void setUserData(String userData) {
        if (!isInitialized()) {
            throw new RuntimeException("FBPlayer should be init first");
        }
        // The text is passed on as given, with no serialization.
        sendCommand(MSG_COMMAND_SET_USERDATA, userData);
    }

    private void sendCommand(int command, String data) {
        try {
            // Without a bound connection the command is discarded with no error or queue. A
            // RemoteException is logged, not rethrown.
            if (bound && service != null) {
                service.sendCommand(command, data);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    private String serializeAudio(Audio audio) {
        return JsonUtil.toJson(audio);
    }

    private boolean isInitialized() {
        return application != null;
    }

}
