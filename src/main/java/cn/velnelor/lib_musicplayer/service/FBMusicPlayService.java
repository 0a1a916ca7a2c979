/*
 * Runs audio playback as an Android service around one IjkMediaPlayer, following the playlist
 * singleton and reporting changes to the binder's callbacks as Messages told apart by their what
 * value. A track is loaded by playAudio, which moves state to PREPARING and calls prepareAsync.
 * onPrepared then starts playback and a 500 ms progress timer, onCompletion advances the playlist,
 * and onError retries the load and later switches to a backup URL. Notification buttons send
 * broadcasts whose actions end with the process name; MusicActionReceiver turns them into play,
 * pause, next, previous or stop. Listened time is kept across pauses in startTime and playTime and
 * sent with the completion, error and stats messages.
 */
package cn.velnelor.lib_musicplayer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import cn.velnelor.lib_musicplayer.FBNotificationWrapper;
import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.cache.CacheManager;
import cn.velnelor.lib_musicplayer.config.PlayerConfig;
import cn.velnelor.lib_musicplayer.config.PlayerState;
import cn.velnelor.lib_musicplayer.player.PlayerServiceHelper;
import cn.velnelor.lib_musicplayer.playlist.PlaylistManager;
import cn.velnelor.lib_musicplayer.util.DeviceUtils;
import cn.velnelor.lib_musicplayer.util.ImageLoader;
import cn.velnelor.lib_musicplayer.util.WakeLockHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FBMusicPlayService extends Service implements AudioManager.OnAudioFocusChangeListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {
    /**
     * Created by initPlayer; stopPlayback releases it and sets it to null, and playAudio builds a
     * new one when it finds null.
     */
    private IjkMediaPlayer mediaPlayer;
    /**
     * One Timer shared by all tracks: onPrepared creates it on first use and onDestroy cancels it.
     */
    private Timer progressTimer;
    private PlayServiceBinder binder;
    private NotificationManager notificationManager;
    private FBNotificationWrapper notificationWrapper;
    private MusicActionReceiver actionReceiver;
    private Bitmap coverBitmap;

    /**
     * Counts error retries of the current audio: onError raises it up to 6 and then zeroes it,
     * onPrepared zeroes it once a load succeeds, and a value of 0 makes playAudio take the primary
     * URL.
     */
    private int retryCount = 0;
    /**
     * Changed only through setState, so each change is also dispatched to the binder callbacks.
     */
    private PlayerState state = PlayerState.STATE_IDLE;
    /**
     * Set by onError and cleared in playAudio, so a completion callback after an error does not
     * advance the playlist.
     */
    private boolean hasError = false;
    /**
     * Listened milliseconds of the current track, summed from closed segments; startTime holds the
     * start of the open segment, or 0 when none is open.
     */
    private long playTime = 0;
    private long startTime = 0;
    /**
     * Track length in ms, taken from the player on the first progress report while playing and
     * zeroed for each load by resetProgress.
     */
    private long playDuration = 0;
    /**
     * Set on a transient focus loss so that the next focus gain resumes; a permanent loss leaves
     * it false.
     */
    private boolean needResume = false;
    /**
     * The URL handed to the cache proxy: the audio's primary URL on a fresh attempt, or its backup
     * URL once onError has switched it.
     */
    private String currentSource;
    private int currentSourceAudioId;  // the audio whose url or backup currentSource is

    public PlayerState getState() {
        return state;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MusicServiceManager.getInstance().setContext(this);
        binder = new PlayServiceBinder(this);
        initPlayer();
    }

    /**
     * Registers this service as all four player listeners and requests music audio focus; it sets
     * state to IDLE, so playAudio has to set PREPARING after calling it, as it does.
     */
    private void initPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        //禁用IJKPlayer日志
        mediaPlayer.setLogEnabled(false);
        WakeLockHelper.acquireWakeLock(this, mediaPlayer);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        setState(PlayerState.STATE_IDLE);
        //加载播放列表
        PlaylistManager.getInstance().load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopPlayback sends final stats and releases the player only while the state is neither
        // STOP nor IDLE; the manager is cleared after it.
        stopPlayback();
        MusicServiceManager.getInstance().reset();
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    //准备播放
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Only a load still in PREPARING is started; a pause during loading moved state to PAUSE,
        // so the prepared track waits for resumeFromPause.
        if (state == PlayerState.STATE_PREPARING) {
            setState(PlayerState.STATE_PLAYING);
            // Opens the listening segment before start, so time counts from the moment playback
            // begins.
            markPlayStart();
            mediaPlayer.start();
            //通知当前音频
            Message msgAudioInfo = Message.obtain();
            msgAudioInfo.what = 7;
            Audio audio = PlaylistManager.getInstance().getCurrentAudio();
            Bundle audioBundle = new Bundle();
            audioBundle.putSerializable("audio", audio);
            msgAudioInfo.obj = audioBundle;
            binder.dispatchToCallbacks(2000, msgAudioInfo);
            //清除封面设置
            clearCoverArt();
            updateNotification(false);
            // A successful load ends the retry sequence, so the next error starts again from the
            // primary URL.
            retryCount = 0;

            if (progressTimer == null)
                progressTimer = new Timer();
            // Each prepared track adds a task to the shared timer that reports progress at once
            // and then every 500 ms.
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    reportProgress();
                }
            }, 0, 500);
        }
    }

    //进度
    private void reportProgress() {
        // Message type 4 carries the position in arg1 and the length in arg2, both in ms cast to
        // int.
        if (state == PlayerState.STATE_PLAYING) {
            int currentProgress = (int) mediaPlayer.getCurrentPosition();
            int allProgress = (int) mediaPlayer.getDuration();
            Message msgProgress = Message.obtain();
            msgProgress.what = 4;
            msgProgress.arg1 = currentProgress;
            msgProgress.arg2 = allProgress;
            binder.dispatchToCallbacks(2000, msgProgress);
            // playDuration was zeroed by resetProgress, so the first report while playing fixes
            // it, e.g. 215000 for a track of 3:35.
            if (playDuration == 0) {
                playDuration = allProgress;
            }
        } else if (state == PlayerState.STATE_PREPARING) {
            Message msgProgress = Message.obtain();
            msgProgress.what = 4;
            msgProgress.arg1 = 0;
            msgProgress.arg2 = 1;
            binder.dispatchToCallbacks(2000, msgProgress);
        }
    }

    //缓冲
    private void sendBufferProgress(int percent) {
        Message msgProgress = Message.obtain();
        msgProgress.what = 5;
        msgProgress.arg1 = percent;
        binder.dispatchToCallbacks(2000, msgProgress);
    }

    //缓冲
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        sendBufferProgress(i);
    }

    //播放状态
    private void sendNowPlaying() {
        // Message type 1 carries the current audio and its playlist index; playAudio sends it
        // before the player is reset.
        Message msg = Message.obtain();
        msg.what = 1;
        Audio audio = PlaylistManager.getInstance().getCurrentAudio();
        Bundle data = new Bundle();
        data.putSerializable("audio", audio);
        data.putInt("nowPlayingIndex", PlaylistManager.getInstance().getCurrentIndex());
        msg.obj = data;
        binder.dispatchToCallbacks(2000, msg);
    }

    //播放状态（新的）
    private void sendTrackSwitch() {
        // Same content as sendNowPlaying under type 6, sent by playAudio after the state has
        // become PREPARING.
        Message msg = Message.obtain();
        msg.what = 6;
        Audio audio = PlaylistManager.getInstance().getCurrentAudio();
        Bundle data = new Bundle();
        data.putSerializable("audio", audio);
        data.putInt("nowPlayingIndex", PlaylistManager.getInstance().getCurrentIndex());
        msg.obj = data;
        binder.dispatchToCallbacks(2000, msg);
    }

    //播放完成 --> 自动播放下一首
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // A track whose error onError already handled must not also advance the playlist here.
        if (hasError)
            return;
        //统计
        sendPlaybackStats();
        Message msgComplete = Message.obtain();
        msgComplete.what = 8;
        Audio audio = PlaylistManager.getInstance().getCurrentAudio();
        // sendPlaybackStats has already closed the open segment and zeroed startTime, so this adds
        // time only when there was no current audio and the stats were skipped.
        if (startTime != 0)
            playTime = playTime + System.currentTimeMillis() - startTime;
        Bundle bundle = new Bundle();
        bundle.putSerializable("audio", audio);
        bundle.putLong("playDuration", playDuration);
        bundle.putLong("playTime", playTime);
        msgComplete.obj = bundle;
        binder.dispatchToCallbacks(2000, msgComplete);

        // IDLE rather than PAUSE makes play() request the next audio instead of resuming this one.
        setState(PlayerState.STATE_IDLE);
        PlaylistManager.getInstance().getAutoNext();
        play();
    }

    //播放错误
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Marks the failure so that a completion callback from the failed player is ignored.
        hasError = true;
        //统计
        if (startTime != 0)
            playTime = playTime + System.currentTimeMillis() - startTime;
        Audio audio = PlaylistManager.getInstance().getCurrentAudio();
        Message msgError = Message.obtain();
        msgError.what = 9;
        Bundle args = new Bundle();
        args.putSerializable("audio", audio);
        args.putInt("what", what);
        args.putInt("extra", extra);
        // The retry count sent is the value before this error's increment.
        args.putInt("retryTime", retryCount);
        args.putLong("playTime", playTime);
        args.putLong("playDuration", playDuration);
        msgError.obj = args;

        binder.dispatchToCallbacks(2000, msgError);

        // Errors at retryCount 0, 1 and 2 replay the same source, the one at 3 switches to the
        // backup URL, those at 4 and 5 replay the backup, and the next one stops; when each replay
        // reaches playAudio for the same audio, that is four loads on the primary URL and three on
        // the backup.
        if (retryCount < 3) {
            retryCount++;
            setState(PlayerState.STATE_IDLE);
            play();
        } else if (retryCount == 3) {
            retryCount++;
            setState(PlayerState.STATE_IDLE);
            //使用备份地址
            currentSource = PlaylistManager.getInstance().getCurrentAudio().getUrlBackup();
            play();
        } else if (retryCount < 6) {
            retryCount++;
            setState(PlayerState.STATE_IDLE);
            play();
        } else {
            // State is STOP before stopPlayback runs, so its release block is skipped and only the
            // notification and the daemon service are stopped.
            setState(PlayerState.STATE_STOP);
            retryCount = 0;
            currentSource = null;
            stopPlayback();
        }
        // Returning true reports the error to the player as handled.
        return true;
    }


    //广播接收者
    static class MusicActionReceiver extends BroadcastReceiver {
        /**
         * Static, so each new receiver replaces the service reference for every instance; the weak
         * reference does not keep the service reachable.
         */
        private static WeakReference<FBMusicPlayService> serviceRef;

        public MusicActionReceiver(FBMusicPlayService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null)
                return;
            // Each action ends with the process name, matching the filter in
            // registerActionReceiver and the intents built in updateNotification.
            if (action.equals("action.MUSIC_PLAY_OR_PAUSE" + PlayerServiceHelper.processName)) {

            } else if (action.equals("action.MUSIC_SERVICE_STOP" + PlayerServiceHelper.processName)) {
                serviceRef.get().stopPlayback();
            } else if (action.equals("action.MUSIC_PAUSE" + PlayerServiceHelper.processName)) {
                serviceRef.get().pause();
            } else if (action.equals("action.MUSIC_PLAY" + PlayerServiceHelper.processName)) {
                serviceRef.get().play();
            } else if (action.equals("action.MUSIC_NEXT" + PlayerServiceHelper.processName)) {
                serviceRef.get().playNext();
            } else if (action.equals("action.MUSIC_PRE" + PlayerServiceHelper.processName)) {
                serviceRef.get().playPrevious();
            }else if (action.equals("action.RE_INIT_NOTIFICATION" + PlayerServiceHelper.processName)) {
                serviceRef.get().updateNotification(true);
            }
        }

    }

    /**
     * 注册广播接收者
     */
    private void registerActionReceiver() {
        // Registered once, when initNotification first sets up the notification.
        if (actionReceiver == null) {
            actionReceiver = new MusicActionReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.MUSIC_PLAY_OR_PAUSE" + PlayerServiceHelper.processName);
            filter.addAction("action.MUSIC_PLAY" + PlayerServiceHelper.processName);
            filter.addAction("action.MUSIC_PAUSE" + PlayerServiceHelper.processName);
            filter.addAction("action.MUSIC_SERVICE_STOP" + PlayerServiceHelper.processName);
            filter.addAction("action.MUSIC_NEXT" + PlayerServiceHelper.processName);
            filter.addAction("action.MUSIC_PRE" + PlayerServiceHelper.processName);
            filter.addAction("action.RE_INIT_NOTIFICATION"+PlayerServiceHelper.processName);
            registerReceiver(this.actionReceiver, filter);
        }
    }

    /**
     * 设置播放速度
     */
    public void applyPlaybackSpeed() {
        if (mediaPlayer != null) {
            // Speed is read from PlayerConfig key PLAY_SPEED, default 1.0. In the check below, &&
            // binds tighter than ||, so soundtouch is enabled below API 23, or above API 27 only
            // when DeviceUtils asks for it; the speed is applied in all cases.
            float currentSpeed = (float) PlayerConfig.getInstance().get("PLAY_SPEED", 1.0f);
            //处理特殊机型
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && DeviceUtils.needsSoundTouchFallback())
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
            // playAudio calls this after setDataSource and before prepareAsync, so each load gets
            // the current speed and option.
            mediaPlayer.setSpeed(currentSpeed);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Closes the listening segment before pausing, so paused time is not counted.
        if (state == PlayerState.STATE_PLAYING) {
            setState(PlayerState.STATE_PAUSE);
            accumulatePlayTime();
            mediaPlayer.pause();
            updateNotification(true);
        } else if (state == PlayerState.STATE_PREPARING) {
            // A pause while the track loads (a sleep timer running out between tracks) holds it:
            // onPrepared then leaves it unstarted, and resumeFromPause starts it.
            setState(PlayerState.STATE_PAUSE);
            updateNotification(true);
        }
    }

    //播放(下一首或上一首)
    public void play() {
        // Focus is requested on every call; the result is not checked.
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mgr != null) {
            mgr.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // Only PAUSE resumes in place; IDLE, STOP, PLAYING and PREPARING all hand the request to
        // the binder for the current audio.
        if (state == PlayerState.STATE_PAUSE) {
            resumeFromPause();
        } else {
            requestPlayerUpdate();
        }
    }

    private void requestPlayerUpdate() {
        binder.sendCurrentAudio();
    }

    //根据url播放
    public void playAudio(Audio audio) {
        // Sets the manager's running flag to false and starts DaemonService; stopPlayback does the
        // opposite of both.
        MusicServiceManager.getInstance().setRunning(false);
        startService(new Intent(this, DaemonService.class));
        //更新数据
        if (PlaylistManager.getInstance().getPlayList().size() <= 0 || PlaylistManager.getInstance().getCurrentIndex() < 0) {
            // An empty playlist or a negative index returns here, after DaemonService has already
            // been started.
            return;
        }
        sendNowPlaying();
        updateNotification(false);
        // stopPlayback leaves the player null, so a play after a stop builds a new one;
        // initPlayer's IDLE is then overridden by PREPARING below.
        if (mediaPlayer == null) {
            initPlayer();
        }
        hasError = false;
        setState(PlayerState.STATE_PREPARING);
        // Counters are zeroed on every load, retries included.
        resetProgress();
        //广播
        sendBufferProgress(0);
        // With state PREPARING, this sends position 0 of 1.
        reportProgress();
        sendTrackSwitch();
        //开始准备
        try {
            // Only a fresh attempt takes the primary URL; retries of the same audio keep whatever
            // onError left in currentSource. Another audio, chosen while a retry was pending,
            // starts fresh with its own URL and retry count.
            if (retryCount == 0 || audio.getId() != currentSourceAudioId) {
                retryCount = 0;
                currentSourceAudioId = audio.getId();
                currentSource = audio.getUrl();
            }
            // reset returns the player to its idle state, so setDataSource accepts the new source.
            mediaPlayer.reset();
            //关闭单曲循环
            mediaPlayer.setLooping(false);
            //然后切换到你当前URL
            mediaPlayer.setDataSource(CacheManager.getProxyUrl(currentSource));
            //每次切歌重新设置速度
            applyPlaybackSpeed();
            // Preparation is asynchronous; onPrepared or onError continues from here.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // If setDataSource throws, prepareAsync is not reached and the state stays PREPARING
            // with no callback to follow.
            e.printStackTrace();
        }
    }

    //重置计时
    private void resetProgress() {
        playDuration = 0;
        startTime = 0;
        playTime = 0;
    }

    /**
     * 标记停止统计
     */
    private void accumulatePlayTime() {
        // Adds the open segment and closes it: startTime 10000, now 25000 and playTime 5000 give
        // playTime 20000 and startTime 0, and a second call adds nothing.
        if (startTime != 0) {
            playTime = playTime + System.currentTimeMillis() - startTime;
            startTime = 0;
        }
    }

    /**
     * 开始统计
     */
    private void markPlayStart() {
        // An already open segment is kept, so repeated calls do not move its start.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * 播放，（转为播放状态）
     */
    private void resumeFromPause() {
        // Only PAUSE is resumed, so a focus gain after a stop or while loading does nothing here.
        if (state == PlayerState.STATE_PAUSE) {
            setState(PlayerState.STATE_PLAYING);
            markPlayStart();
            mediaPlayer.start();
            updateNotification(false);
        }
    }

    /**
     * 统计
     */
    private void sendPlaybackStats() {
        Message msg = Message.obtain();
        msg.what = 11;
        Audio audio = PlaylistManager.getInstance().getCurrentAudio();
        // With no current audio nothing is sent and the open segment keeps running.
        if (audio == null) return;
        // The running segment is folded into playTime and closed, so the pause or completion that
        // follows these stats doesn't add it again.
        accumulatePlayTime();
        Bundle data = new Bundle();
        data.putSerializable("audio", audio);
        data.putLong("playDuration", playDuration);
        data.putLong("playTime", playTime);
        msg.obj = data;
        binder.dispatchToCallbacks(2000, msg);
    }

    /**
     * 滑动已播放进度条
     * 其参数为（seekBar.getProgress() * mediaPlayer.getDuration()）/ 100，
     * 故用 Long.parseLong(progress)*mediaPlayer.getDuration()/100即可获取progress对应的时间点
     *
     * @param progress 进度总时长百分比
     */
    public void seekToPercent(String progress) {
        if (state == PlayerState.STATE_PLAYING || state == PlayerState.STATE_PAUSE) {
            // long arithmetic avoids int overflow: "25" on a 200000 ms track seeks to 50000 ms; a
            // non-numeric string throws NumberFormatException.
            long seekTo = Long.parseLong(progress) * mediaPlayer.getDuration() / 100;
            mediaPlayer.seekTo(seekTo);
            reportProgress();
        } else {
            // Outside PLAYING and PAUSE, a seek becomes a play request.
            play();
        }
    }

    /**
     * 上一首
     */
    public void playPrevious() {
        // Stats are sent while the old track is still current; the pause that follows then finds
        // startTime already zero.
        sendPlaybackStats();
        pause();
        // IDLE keeps play() from resuming the old track that pause() just left in PAUSE.
        setState(PlayerState.STATE_IDLE);
        PlaylistManager.getInstance().getPrevious();
        play();

    }

    //下一首
    public void playNext() {
        sendPlaybackStats();
        pause();
        // Same order as playPrevious, moving the playlist forward instead.
        setState(PlayerState.STATE_IDLE);
        PlaylistManager.getInstance().getNext();
        play();
    }

    //停止播放
    public void stopPlayback() {
        // Only a started or loading player is released; in IDLE or STOP only the notification and
        // service steps run.
        if (state != PlayerState.STATE_STOP && state != PlayerState.STATE_IDLE) {
            //统计
            sendPlaybackStats();
            setState(PlayerState.STATE_STOP);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        cancelNotification();
        MusicServiceManager.getInstance().setRunning(true);
        stopService(new Intent(this, DaemonService.class));
    }


    /**
     * 刷新通知栏消息
     */
    private void updateNotification(boolean reuseExisting) {
        // With no current audio the notification is removed instead of showing old text.
        Audio audio = PlaylistManager.getInstance().getCurrentAudio();
        if (audio == null) {
            cancelNotification();
            return;
        }
        // Lazy setup also registers the broadcast receiver, and needs a wrapper already set on
        // MusicServiceManager.
        if (notificationManager == null || notificationWrapper == null) {
            initNotification();
        }
        RemoteViews remoteViews = notificationWrapper.getNotification().contentView;
        remoteViews.setTextViewText(notificationWrapper.getNameViewId(), audio.getName());
        //更新列表封面图标
        if (coverBitmap == null || coverBitmap.isRecycled()) {
            //重设为默认图标
            remoteViews.setImageViewBitmap(notificationWrapper.getIconViewId(), BitmapFactory.decodeResource(getResources(), notificationWrapper.getNotificationId()));
            // The default image is shown now; on success loadCoverArt stores the bitmap and calls
            // back here, which then takes the else branch.
            loadCoverArt();
        }else{
            remoteViews.setImageViewBitmap(notificationWrapper.getIconViewId(), coverBitmap);
        }
        //设置暂停还是播放
        Intent playPauseIntent = new Intent();
        // PLAYING and PREPARING show the pause icon and send MUSIC_PAUSE; IDLE, STOP and PAUSE
        // show play and send MUSIC_PLAY.
        if (state == PlayerState.STATE_IDLE || state == PlayerState.STATE_STOP || state == PlayerState.STATE_PAUSE) {
            remoteViews.setImageViewResource(notificationWrapper.getPlayButtonId(), notificationWrapper.getPlayIconRes());
            playPauseIntent.setAction("action.MUSIC_PLAY" + PlayerServiceHelper.processName);
            playPauseIntent.putExtra("sign", "notificationPlay");
        } else {
            remoteViews.setImageViewResource(notificationWrapper.getPlayButtonId(), notificationWrapper.getPauseIconRes());
            playPauseIntent.setAction("action.MUSIC_PAUSE" + PlayerServiceHelper.processName);
            playPauseIntent.putExtra("sign", "notificationPlay");
        }
        // Play/pause and next share request code 0 but differ in action, so they stay separate
        // PendingIntents; FLAG_UPDATE_CURRENT refreshes their extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(notificationWrapper.getPlayLayoutId(), pendingIntent);
        //下一首
        Intent nextIntent = new Intent();
        nextIntent.setAction("action.MUSIC_NEXT" + PlayerServiceHelper.processName);
        nextIntent.putExtra("sign", "notificationPlay");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(notificationWrapper.getNextLayoutId(), nextPendingIntent);
        //关闭
        Intent stopIntent = new Intent();
        stopIntent.setAction("action.MUSIC_SERVICE_STOP" + PlayerServiceHelper.processName);
        stopIntent.putExtra("sign", "notificationPlay");
        // Stop uses request code 1, unlike the other two buttons.
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(notificationWrapper.getCloseLayoutId(), stopPendingIntent);
        //其他设置
        notificationWrapper.getNotification().tickerText = audio.getName();
        notificationWrapper.getNotification().icon = notificationWrapper.getIconRes();
        // The ongoing flag keeps the user from clearing it; it is posted under id 100, the id
        // cancelNotification removes.
        notificationWrapper.getNotification().flags |= Notification.FLAG_ONGOING_EVENT;
        //发出通知
        notificationManager.notify(100, notificationWrapper.getNotification());
    }



    //取消通知
    private void cancelNotification() {
        if (notificationWrapper != null && notificationManager != null) {
            // Nothing is cancelled before the notification has first been set up.
            notificationManager.cancel(100);
        }
    }

    //加载专辑资源
    private void loadCoverArt() {
        Audio audio = PlaylistManager.getInstance().getCurrentAudio();
        if (audio != null) {
            // Loaded through the helper's application context; a failure leaves the default image
            // in place.
            ImageLoader.load(PlayerServiceHelper.application, audio.getAlbumAvatar(), new ImageLoader.ImageCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    coverBitmap = bitmap;
                    updateNotification(false);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    //重置本地播放的专辑资源
    private void clearCoverArt() {
        coverBitmap = null;
    }

    private void initNotification(){
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (notificationWrapper == null) {
            // Null until set on the manager, and reset clears it when the service is destroyed.
            notificationWrapper = MusicServiceManager.getInstance().getNotificationWrapper();
        }
        registerActionReceiver();
    }

    /**
     * 设置播放状态
     */
    public void setState(PlayerState state) {
        this.state = state;
        Message msg = Message.obtain();
        msg.what = 2;
        // The ordinal is sent, so reordering PlayerState changes the numbers callbacks receive.
        msg.arg1 = state.ordinal();
        binder.dispatchToCallbacks(2000, msg);
    }

    /**
     * 实现静音
     */
    public void mute() {
        mediaPlayer.setVolume(0, 0);
    }

    /**
     * 音频焦点回调
     * 处理焦点改变后的事件，点击一个APP，播放一个音频这个时候就会触发这个
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS: //失去焦点
                // A permanent loss pauses without setting needResume, so a later gain only
                // restores volume.
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //暂时失去焦点，恢复焦点后继续播放
                // A transient loss while preparing also sets needResume; pause() holds the loading
                // track.
                if (state == PlayerState.STATE_PLAYING || state == PlayerState.STATE_PREPARING) {
                    needResume = true;
                    pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: //暂时失去焦点，降低音量
                // Ducking only lowers the volume to 10%; a later gain sets it back to full.
                if (state == PlayerState.STATE_PLAYING)
                    mediaPlayer.setVolume(0.1f, 0.1f);
                break;
            case AudioManager.AUDIOFOCUS_GAIN: //重新获得焦点，恢复播放和音量
                // needResume is used once, then cleared.
                if (needResume) {
                    resumeFromPause();
                    needResume = false;
                }
                if (mediaPlayer != null)
                    mediaPlayer.setVolume(1.0f, 1.0f);
                break;
        }
    }

    public int getPosition() {
        try {
            // STOP, IDLE and PREPARING answer 0 without touching the player, which is null after
            // stopPlayback; any exception also gives 0.
            return (state == PlayerState.STATE_STOP) ||
                    (state == PlayerState.STATE_IDLE) ||
                    (state == PlayerState.STATE_PREPARING) ?
                    0 : (int) mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    public int getDuration() {
        try {
            // Returns 1 rather than 0 in those states and on exception, matching the 0 of 1 sent
            // while loading.
            return (state == PlayerState.STATE_STOP) ||
                    (state == PlayerState.STATE_IDLE) ||
                    (state == PlayerState.STATE_PREPARING) ?
                    1 : (int) mediaPlayer.getDuration();
        } catch (Exception e) {
            return 1;
        }
    }
}
