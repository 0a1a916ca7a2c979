/*
 * Sets up the music player library for a process and offers static controls that forward to the
 * MusicPlayerService singleton. A caller builds a MusicPlayerBuilder with the application and the
 * name of the process that should drive playback, sets callbacks, notification and cache options,
 * and calls start(). The constructor then checks which process it runs in. In the named process it
 * hands the callbacks and notification wrapper to the service singleton and binds. In a process
 * whose name ends with "fbplayer" it initialises PlayerServiceHelper and stores cache settings in
 * PlayerConfig, and in any other process only the log adapter is added.
 */
package cn.velnelor.lib_musicplayer;

import android.app.Application;
import android.text.TextUtils;

import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.bean.PlayerInfo;
import cn.velnelor.lib_musicplayer.config.PlayMode;
import cn.velnelor.lib_musicplayer.config.PlayerConfig;
import cn.velnelor.lib_musicplayer.helper.playback.ConnectionCallback;
import cn.velnelor.lib_musicplayer.helper.playback.PlayerCallback;
import cn.velnelor.lib_musicplayer.player.MusicPlayerService;
import cn.velnelor.lib_musicplayer.player.PlayerServiceHelper;
import cn.velnelor.lib_musicplayer.transform.AudioTransformer;
import cn.velnelor.lib_musicplayer.util.FileUtils;
import cn.velnelor.lib_musicplayer.util.ProcessNameUtils;

import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 服务对外提供的方法类
 *
 */

public class MusicPlayer {

    /**
     * The name is compared with the running process's name in the constructor; it must match
     * exactly for the client-side setup to run.
     */
    public static MusicPlayerBuilder builder(Application application, String processName){
        return new MusicPlayerBuilder(application,processName);
    }

    /**
     * Collects options only; nothing takes effect until start().
     */
    public static class MusicPlayerBuilder {

        private Application application;
        private PlayerCallback playerCallback;
        private ConnectionCallback downloadListener;
        private AudioTransformer audioLoader;
        private String cachePath, cacheSuffix;
        private int maxFileCount;
        private long maxCacheSize;
        private FBNotificationWrapper notificationWrapper;
        private String processName;

        public MusicPlayerBuilder(Application application, String processName){
            this.application = application;
            this.processName = processName;
        }

        public MusicPlayerBuilder setEventReporter(PlayerCallback playerCallback) {
            this.playerCallback = playerCallback;
            return this;
        }

        public MusicPlayerBuilder setConnectionCallback(ConnectionCallback downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public MusicPlayerBuilder setAudioResolver(AudioTransformer audioLoader) {
            this.audioLoader = audioLoader;
            return this;
        }

        /**
         * Values of 0 or less are ignored in the constructor, so the PlayerConfig entry is not
         * written.
         */
        public MusicPlayerBuilder setMaxCacheCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public MusicPlayerBuilder setCacheSuffix(String cacheSuffix) {
            this.cacheSuffix = cacheSuffix;
            return this;
        }

        /**
         * Used only in the player process, and only if FileUtils.isSupported accepts the path.
         */
        public MusicPlayerBuilder setCacheDir(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public MusicPlayerBuilder setNotificationWrapper(FBNotificationWrapper notificationWrapper){
            this.notificationWrapper = notificationWrapper;
            return this;
        }

        /**
         * All setup runs synchronously in the constructor. The returned object has no instance
         * methods; playback is driven through the static methods below.
         */
        public MusicPlayer start(){
            return new MusicPlayer(this);
        }

    }



    /**
     * 构造函数
     * @param builder
     */
    private MusicPlayer(MusicPlayerBuilder builder) {
        // Registers an adapter whose isLoggable accepts every priority and tag.
        Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }
        });

        // The name is looked up from the current pid; if it cannot be found, setup stops here with
        // only logging configured.
        String currentProcessName = ProcessNameUtils.getProcessName(builder.application, android.os.Process.myPid());
        if (currentProcessName == null) return;
        // Checked before the "fbplayer" suffix, so a process that matches both gets the client
        // setup.
        if (currentProcessName.equals(builder.processName)) {
            MusicPlayerService.getInstance().setApplication(builder.application);
            // Each option is set only if given, so unset options leave the service's current
            // values; all of them are passed before bindService is called.
            if (builder.playerCallback != null) {
                MusicPlayerService.getInstance().setListener(builder.playerCallback);
            }
            if (builder.downloadListener != null) {
                MusicPlayerService.getInstance().setCallback(builder.downloadListener);
            }
            if (builder.audioLoader != null) {
                MusicPlayerService.getInstance().setPlaybackListener(builder.audioLoader);
            }
            if (builder.notificationWrapper != null){
                MusicPlayerService.getInstance().setNotificationWrapper(builder.notificationWrapper);
            }
            MusicPlayerService.getInstance().bindService(builder.application);
        } else if (currentProcessName.endsWith("fbplayer")) {
            // running inside the player's own process
            PlayerServiceHelper.init(builder.application);
            if (builder.cachePath != null && FileUtils.isSupported(builder.cachePath)) {
                PlayerConfig.getInstance().put("CACHE_PATH", builder.cachePath);
            }
            // TextUtils.isEmpty rejects both null and an empty string, so only a non-empty suffix
            // is stored.
            if (builder.cacheSuffix != null && !TextUtils.isEmpty(builder.cacheSuffix)) {
                PlayerConfig.getInstance().put("CACHE_FILE_SUFFIX", builder.cacheSuffix);
            }
            if (builder.maxFileCount > 0) {
                PlayerConfig.getInstance().put("CACHE_MAX_FILE_COUNT", builder.maxFileCount);
            }
            if (builder.maxCacheSize > 0) {
                PlayerConfig.getInstance().put("CACHE_MAX_CACHESIZE", builder.maxCacheSize);
            }
        }

    }

    /**
     * Each static control forwards straight to the MusicPlayerService singleton, and MusicPlayer
     * adds no work of its own.
     */
    public static void play() {
        MusicPlayerService.getInstance().play();
    }

    public static void pause() {
        MusicPlayerService.getInstance().pause();
    }

    public static void resume() {
        MusicPlayerService.getInstance().resume();
    }

    public static void next() {
        MusicPlayerService.getInstance().next();
    }

    public static void previous() {
        MusicPlayerService.getInstance().previous();
    }

    public static void seekTo(int pos) {
        MusicPlayerService.getInstance().seekTo(pos);
    }

    public static void setPlayMode(PlayMode mode) {
        MusicPlayerService.getInstance().setPlayMode(mode);
    }

    public static void insertNext(Audio audio) {
        MusicPlayerService.getInstance().insertNext(audio);
    }

    public static void appendAudio(Audio audio) {
        MusicPlayerService.getInstance().appendAudio(audio);
    }

    /**
     * Passes the list and the start index through to setPlayList unchanged.
     */
    public static void setPlaylist(List<Audio> list, int index) {
        MusicPlayerService.getInstance().setPlayList(list, index);
    }

    public static void setPlayIndex(int index) {
        MusicPlayerService.getInstance().setPlayIndex(index);
    }

    public static void stop() {
        MusicPlayerService.getInstance().stop();
    }

    public static void clearPlayList() {
        MusicPlayerService.getInstance().clearPlayList();
    }

    public static void removeAudio(Audio audio) {
        MusicPlayerService.getInstance().removeAudio(audio);
    }

    public static PlayerInfo getPlayerInfo() {
        return MusicPlayerService.getInstance().getPlayerInfo();
    }
    public static void setPlaySpeed(float speed) {
        MusicPlayerService.getInstance().setPlaySpeed(speed);
    }
    public static void setSource(String data) {
        MusicPlayerService.getInstance().setUserData(data);
    }
}
