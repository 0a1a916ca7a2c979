/*
 * Runs a bound Android service that plays one AudioModel at a time through a MediaPlayer. It takes
 * commands as Messenger messages with codes 1000 to 1006 and as broadcast actions from the
 * notification and other senders. It reports each change back as numbered messages to the client
 * that sent the first message. A client must send 1000 before 1001 or 1002, because playUrl
 * returns at once while currentAudio is null. playUrl rebuilds the player, picks a local path or a
 * network URL and prepares it asynchronously; onPrepared takes audio focus and starts, and onError
 * retries. The shared paused and prepared flags gate play, pause, progress ticks and the
 * notification button.
 */
package com.valvofen.Bee.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.velnelor.commonutils.FileNameUtils;
import com.velnelor.commonutils.NetworkUtils;
import com.velnelor.commonutils.ToastUtils;
import com.velnelor.models.model.AudioModel;
import com.velnelor.okhttputils.OkHttpRequest;
import com.velnelor.okhttputils.cache.CacheMode;
import com.velnelor.okhttputils.callback.BitmapCallback;
import com.google.a.a.d;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.utils.ResourceUtils;
import com.valvofen.Bee.push.NotificationOpActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The service is the listener for all four MediaPlayer callbacks on every player built in
 * resetPlayer. Callbacks compare mp with mediaPlayer so that a player already replaced by a later
 * playUrl is ignored.
 */
public class MusicPlayRemoteService extends Service implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    /**
     * Replaced by each resetPlayer call. It is volatile so the network thread started by playUrl,
     * which compares its captured player with this field, sees the replacement.
     */
    private volatile MediaPlayer mediaPlayer;
    /**
     * Counts onError calls for the current audio; messages 1001 and 1002 (when not prepared) reset
     * it to 0. At 0 the error report names URL 0, from 1 upward it names URL 1, and once it passes
     * 2 playback stops instead of retrying.
     */
    private volatile int retryCount = 0;
    private PhoneStateListener phoneCallListener;
    /**
     * Scheduled in onBind and cancelled only in onDestroy, so it outlives an unbind.
     */
    private Timer timer = new Timer();
    /**
     * Latest values read by progressHandler, in milliseconds; duration also scales seek requests
     * in message 1004 and is 0 after each reset until the first tick.
     */
    private int currentPosition;
    private int duration;
    /**
     * True from a successful start in onPrepared until the next reset, completion or stop; play
     * and seek do nothing while it is false, and 1002 then falls back to playUrl(0).
     */
    private boolean prepared = false;
    /**
     * Set only when MUSIC_PHONE_PAUSE actually paused playback, so MUSIC_PHONE_PLAY resumes only
     * audio that the phone action paused.
     */
    private boolean pausedByPhone = false;
    private AudioModel currentAudio;
    /**
     * Static so isPaused can be read without a service instance; it starts true and turns false
     * only after a start in onPrepared or play.
     */
    private static boolean paused = true;
    private NotificationManager notificationManager;
    private Notification notification;
    private ComponentName mediaButtonComponent;
    private PendingIntent mediaButtonPendingIntent;
    /**
     * Cleared at each playUrl and filled by loadAlbumArt; while null, the notification and session
     * use the icon_fang drawable.
     */
    private Bitmap albumArt = null;
    private AudioManager audioManager;
    private MusicControlReceiver controlReceiver;
    private Handler mainHandler;
    private MediaSessionCompat mediaSession;
    /**
     * Its binder is what onBind returns; clientMessenger comes from the replyTo of the first
     * incoming message, and sendToClient drops messages until then.
     */
    private Messenger serviceMessenger = new Messenger(new IncomingMessageHandler());
    private Messenger clientMessenger = null;

    /**
     * Settings delivered by message 1000: cacheBasePath locates .fbcache files used when the URL
     * check fails, isWifi restricts network playback to WIFI, and leftSpace above 20 routes
     * network URLs through App.getProxy().
     */
    private String cacheBasePath = "";
    private String clientId = "0";
    private long leftSpace = 0;
    private boolean isWifi = false;

    /**
     * Reads the static flag, so it reflects the last service instance that changed it.
     */
    public static boolean isPaused() {
        return paused;
    }

    /**
     * Sets up the control receivers, media session, noisy-audio receiver, progress timer,
     * call-state listener and notification on each bind. onUnbind undoes most of this, so each
     * bind/unbind pair must stay matched.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // These actions are sent by the notification buttons built in updateNotification and by
        // any other sender; MusicControlReceiver maps each one to a method.
        controlReceiver = new MusicControlReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("gkfb.action.MUSIC_PLAY");
        filter.addAction("gkfb.action.MUSIC_PAUSE");
        filter.addAction("gkfb.action.MUSIC_SERVICE_STOP");
        filter.addAction("gkfb.action.MUSIC_NEXT");
        filter.addAction("gkfb.action.MUSIC_PRE");
        filter.addAction("gkfb.action.MUSIC_PHONE_PAUSE");
        filter.addAction("gkfb.action.MUSIC_PHONE_PLAY");
        registerReceiver(controlReceiver, filter);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        ////////////系统锁屏功能/////////////
        mediaButtonComponent = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        // Enables the MediaButtonReceiver component and wraps an ACTION_MEDIA_BUTTON broadcast
        // aimed at it in a PendingIntent. FLAG_CANCEL_CURRENT replaces any PendingIntent left from
        // an earlier bind.
        getPackageManager().setComponentEnabledSetting(mediaButtonComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonComponent);
        mediaButtonPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        mainHandler = new Handler(Looper.getMainLooper());

        // The session handles both media buttons and transport controls, and its callbacks run on
        // mainHandler.
        mediaSession = new MediaSessionCompat(this, "mbr", mediaButtonComponent, null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mediaSession.setMediaButtonReceiver(mediaButtonPendingIntent);

        ///////////在session里设置可用的播放控制操作
        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setActions(
                        PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                                | PlaybackStateCompat.ACTION_FAST_FORWARD
                                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP)
                .build();
        // Declares the actions the session offers. Later state changes copy this state through the
        // controller, so these actions stay set.
        mediaSession.setPlaybackState(state);

        mediaSession.setCallback(new MediaSessionCompat.Callback() {

            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                // Passes every media button event to a new MediaButtonReceiver and reports it
                // handled, so the session adds no default handling.
                new MediaButtonReceiver().onReceive(MusicPlayRemoteService.this, mediaButtonEvent);
                return true;
            }

        }, mainHandler);
        if (!mediaSession.isActive()) {
            mediaSession.setActive(true);
        }
        // noisyReceiver pauses playback when the output becomes noisy, such as when headphones are
        // unplugged.
        IntentFilter filter2 = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(noisyReceiver, filter2);

        // First tick at once, then every 1000 ms; progressTask does nothing while there is no
        // player or paused is set.
        timer.schedule(progressTask, 0, 1000);

        // Call-state changes go to PhoneCallListener until onUnbind passes LISTEN_NONE for the
        // same instance.
        phoneCallListener = new PhoneCallListener();
        ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(
                phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);

        initNotification();

        return serviceMessenger.getBinder();
    }

    /**
     * Creates the single Notification object that updateNotification refills and reposts.
     * FLAG_NO_CLEAR keeps clear-all from removing it.
     */
    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.flags = Notification.FLAG_NO_CLEAR;
    }

    /**
     * Releases the player, both receivers, the call-state listener and the session. The session is
     * released, not just deactivated, so the next onBind creates a new one.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        unregisterReceiver(controlReceiver);
        unregisterReceiver(noisyReceiver);
        noisyReceiver = null;
        ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(
                phoneCallListener, PhoneStateListener.LISTEN_NONE);
        mediaSession.release();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Stops the one-second progress ticks; a cancelled Timer cannot be scheduled again.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Relays the buffering percent as arg1 of message 105.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        sendToClient(Message.obtain(null, 105, percent, 0));
    }

    /**
     * Only the current player is handled. Reports the milliseconds since playUrl in message 112
     * under playedTime, then redraws the notification so it shows the play button, and finally
     * sends 116.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("MusicPlayRemoteService", "onCompletion");
        // A completion from a player that resetPlayer has already replaced falls through with no
        // effect.
        if (mp == mediaPlayer) {
            try {
                paused = true;
                prepared = false;
                mp.release();
                long playedTime = System.currentTimeMillis() - playStartTime;

                Message msg = Message.obtain(null, 112);
                Bundle b = new Bundle();
                b.putLong("playedTime", playedTime);
                msg.setData(b);
                sendToClient(msg);

                updateNotification();
                sendToClient(Message.obtain(null, 116));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the failure in message 113 with the retry count, elapsed time, error text, extra
     * code and URL tried, then retries URL 1 or stops. Example: the first error sends retryTime 0
     * with URL 0 and calls playUrl(1); the second sends retryTime 1 with URL 1 and retries it; the
     * third raises the count to 3 and stops. With no currentAudio nothing is sent.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Message msg = Message.obtain(null, 113);

        if (currentAudio != null) {
            String error = "error what:" + what + " extra:" + extra;
            Log.d("MusicPlayRemoteService", error);
            long playedTime = System.currentTimeMillis() - playStartTime;

            Bundle b = new Bundle();
            b.putInt("retryTime", retryCount);
            b.putLong("playedTime", playedTime);
            b.putString("error", error);
            b.putInt("extra", extra);
            if (retryCount >= 1) {
                b.putString("path", currentAudio.getUrlsHttps()[1]);
            } else {
                b.putString("path", currentAudio.getUrlsHttps()[0]);
            }
            msg.setData(b);
            sendToClient(msg);

            // The count rises after it is reported, so retryTime in the bundle is the count before
            // this error.
            retryCount++;
            if (retryCount > 2) {
                stopPlayback();
            } else {
                playUrl(1);
            }
        }

        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion for
        // it.
        return true;
    }

    /**
     * Starts only when transient audio focus is granted; otherwise the player stays prepared but
     * the prepared flag remains false and paused stays true. On start it sends 106 with arg1 0 and
     * then 103, redraws the notification, and publishes title, fixed artist, album and art with a
     * PLAYING state at position 0.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp == mediaPlayer) {
            int audioFocusResult = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mp.start();
                prepared = true;
                sendToClient(Message.obtain(null, 106, 0, 0));
                paused = false;
                sendToClient(Message.obtain(null, 103));
                updateNotification();

                MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentAudio.getName());
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
                        "学习电台");
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentAudio.getAlbumName());
                if (albumArt != null) {
                    metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, albumArt);
                } else {
                    metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART,
                            BitmapFactory.decodeResource(getResources(), R.drawable.icon_fang));
                }
                mediaSession.setMetadata(metadataBuilder.build());

                // Building from the controller's current state keeps the actions declared in
                // onBind.
                PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder(mediaSession.getController().getPlaybackState());
                stateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, 0, 1.0f);
                mediaSession.setPlaybackState(stateBuilder.build());

                Log.d("MusicPlayRemoteService", "播放prepared完成" + currentAudio.getName());
            }
        }
    }

    /**
     * Any gain resumes through play, which does nothing unless prepared and not playing; a
     * permanent or transient loss pauses. Other changes, such as a loss that permits ducking, fall
     * through the switch and are ignored.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    play();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    pause();
                    break;
            }
        }
    };

    /**
     * Clears the flags and position, stops and releases any old player, and builds a new one with
     * a partial wake lock, the music stream and this service as every listener. An
     * IllegalStateException from the old player is logged and that instance is dropped anyway.
     */
    private void resetPlayer() {
        paused = true;
        prepared = false;
        currentPosition = 0;
        duration = 0;
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                Log.d("MusicPlayRemoteService", "初始化异常");
            }
        }

        mediaPlayer = null;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    /**
     * Set at each playUrl; onCompletion and onError subtract it from the current time to report
     * playedTime in milliseconds.
     */
    private long playStartTime;

    /**
     * index picks the entry of getUrlsHttps to stream, 0 or 1. When d.a(local) holds and the
     * network is connected, the URL is checked on a new thread. When d.a(local) holds without a
     * network, playback stops and a toast shows. Otherwise local goes to the player directly. Each
     * branch ends in prepareAsync or a stop, and onPrepared does the actual start.
     */
    public void playUrl(final int index) {
        if (currentAudio == null) {
            return;
        }
        // Cleared before the new attempt so the metadata and notification fall back to icon_fang
        // until loadAlbumArt returns.
        albumArt = null;
        resetPlayer();

        Log.d("MusicPlayRemoteService", "playUrl " + index);
        // The clock starts before preparing, so playedTime includes connection and buffering time.
        playStartTime = System.currentTimeMillis();
        sendToClient(Message.obtain(null, 101));
        sendToClient(Message.obtain(null, 102));

        // Publishes title, fixed artist and album at once, and reactivates a session that
        // stopPlayback deactivated.
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentAudio.getName());
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
                "学习电台");
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentAudio.getAlbumName());
        if (!mediaSession.isActive()) {
            mediaSession.setActive(true);
        }
        mediaSession.setMetadata(metadataBuilder.build());

        String local = currentAudio.getAndroidDownloadPath();
        if (d.a(local) && NetworkUtils.isConnected()) {
            loadAlbumArt();
            String networkType = new NetworkUtils(App.AppContext).getNetworkType();
            // With the WIFI-only setting on and any other network type, playback stops and message
            // 115 carries the audio model back to the client.
            if (isWifi && !networkType.equals("WIFI")) {
                // 设置了仅WIFI播放，当前网络不是WIFI
                sendToClient(Message.obtain(null, 103));
                stopPlayback();
                Message msg = Message.obtain(null, 115);
                Bundle b = new Bundle();
                b.putSerializable("audiomodel", currentAudio);
                msg.setData(b);
                sendToClient(msg);
            } else {
                // Captures this attempt's player and audio, so the thread keeps using them even if
                // another playUrl replaces the fields; onUrlFailed(player, index) then acts only
                // while that player is still current.
                final MediaPlayer player = mediaPlayer;
                final AudioModel audio = currentAudio;
                new Thread() {
                    public void run() {
                        try {
                            URL url = new URL(audio.getUrlsHttps()[index]);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            // Only the connect timeout is set; getResponseCode sends the request,
                            // and a timeout lands in the SocketTimeoutException branch below.
                            conn.setConnectTimeout(6 * 1000);
                            // A non-200 response falls back to a cached copy inside cacheBasePath,
                            // named FileNameUtils.fromUrl of the URL plus .fbcache. If
                            // d.a(cacheDir) holds or the file is missing, the attempt goes to
                            // onUrlFailed.
                            if (conn.getResponseCode() != 200) {
                                String cacheDir = cacheBasePath;
                                String tempAudioName = FileNameUtils.fromUrl(audio.getUrlsHttps()[index]) + ".fbcache";
                                if (d.a(cacheDir)) {
                                    onUrlFailed(player, index);
                                } else {
                                    String cache = cacheDir + File.separator + tempAudioName;
                                    File file = new File(cache);
                                    if (file.exists()) {
                                        player.setDataSource(cache);
                                        player.prepareAsync();
                                        Log.d("MusicPlayRemoteService", "PLAYSTART_1");
                                        Message msg = Message.obtain(null, 111);
                                        Bundle b = new Bundle();
                                        b.putString("type", "online");
                                        msg.setData(b);
                                        sendToClient(msg);
                                        // The cached file is read from disk, so buffering is
                                        // reported as 100 at once.
                                        sendToClient(Message.obtain(null, 105, 100, 0));
                                    } else {
                                        onUrlFailed(player, index);
                                    }
                                }
                            } else {
                                try {
                                    Log.d("MusicPlayRemoteService", "剩余空间：" + leftSpace);
                                    // More than 20 of leftSpace routes the stream through the App
                                    // proxy; otherwise the player reads the URL directly. Example:
                                    // leftSpace 21 uses the proxy, 20 does not.
                                    if (leftSpace > 20) {
                                        String proxyUrl = App.getProxy().getProxyUrl(
                                                audio.getUrlsHttps()[index]);
                                        player.setDataSource(proxyUrl);
                                    } else {
                                        player.setDataSource(audio.getUrlsHttps()[index]);
                                    }
                                    // Each setDataSource or prepareAsync exception below ends in
                                    // onUrlFailed, which moves on to URL 1 or stops.
                                    player.prepareAsync();
                                    Log.d("MusicPlayRemoteService", "PLAYSTART_2");
                                    Message msg = Message.obtain(null, 111);
                                    Bundle b = new Bundle();
                                    b.putString("type", "online");
                                    msg.setData(b);
                                    sendToClient(msg);
                                } catch (IllegalArgumentException e) {
                                    Log.e("MusicPlayRemoteService", "IllegalArgumentException");
                                    onUrlFailed(player, index);
                                } catch (SecurityException e) {
                                    Log.e("MusicPlayRemoteService", "SecurityException");
                                    onUrlFailed(player, index);
                                } catch (IllegalStateException e) {
                                    Log.e("MusicPlayRemoteService", "IllegalStateException");
                                    onUrlFailed(player, index);
                                } catch (FileNotFoundException e) {
                                    Log.e("MusicPlayRemoteService", "FileNotFoundException");
                                    onUrlFailed(player, index);
                                } catch (IOException e) {
                                    Log.e("MusicPlayRemoteService", "IOException");
                                    onUrlFailed(player, index);
                                }
                            }
                            // This connection only checks reachability; the player opens its own
                            // connection from the data source set above.
                            conn.disconnect();
                        } catch (SocketTimeoutException s) {
                            String cacheDir = cacheBasePath;
                            String tempAudioName = FileNameUtils.fromUrl(audio.getUrlsHttps()[index]) + ".fbcache";
                            try {
                                if (d.a(cacheDir)) {
                                    onUrlFailed(player, index);
                                } else {
                                    String cache = cacheDir + File.separator + tempAudioName;
                                    File file = new File(cache);
                                    if (file.exists()) {
                                        player.setDataSource(cache);
                                        player.prepareAsync();
                                        Log.d("MusicPlayRemoteService", "PLAYSTART_1");
                                        Message msg = Message.obtain(null, 111);
                                        Bundle b = new Bundle();
                                        b.putString("type", "online");
                                        msg.setData(b);
                                        sendToClient(msg);
                                        sendToClient(Message.obtain(null, 105, 100, 0));
                                    } else {
                                        onUrlFailed(player, index);
                                    }
                                }
                            } catch (IOException e) {
                                Log.e("MusicPlayRemoteService", "IOException");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onUrlFailed(player, index);
                        }
                    }
                }.start();
            }
        } else if (d.a(local) && !NetworkUtils.isConnected()) {
            Log.d("MusicPlayRemoteService", "无网络");
            stopPlayback();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(App.AppContext, ResourceUtils.getString(R.string.music_play_service_no_network)).show();
                }
            });
        } else try {
            mediaPlayer.setDataSource(local);
            mediaPlayer.prepareAsync();
            sendToClient(Message.obtain(null, 105, 100, 0));
            Message msg = Message.obtain(null, 111);
            Bundle b = new Bundle();
            b.putString("type", "local");
            msg.setData(b);
            sendToClient(msg);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the album avatar with OkHttpRequest, using its URL as the cache key and requesting
     * only when nothing is cached. Success stores the bitmap, republishes session metadata with it
     * and redraws the notification; failure does the same with icon_fang.
     */
    private void loadAlbumArt() {
        OkHttpRequest.get(currentAudio.getAlbumAvatar()).request().cacheKey(currentAudio.getAlbumAvatar())
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap response, Call call, Response response2) {
                        // onSuccess forwards to onResponse, which does the work.
                        onResponse(response, call, response2);
                    }

                    public void onResponse(Bitmap response, Call call, Response baseRequest) {
                        albumArt = response;
                        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                        // A null bitmap from a successful response still falls back to icon_fang.
                        if (albumArt != null) {
                            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, albumArt);
                        } else {
                            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART,
                                    BitmapFactory.decodeResource(getResources(), R.drawable.icon_fang));
                        }

                        mediaSession.setMetadata(metadataBuilder.build());
                        updateNotification();
                    }

                    @Override
                    public void onError(Call request, Response baseRequest, Exception error) {
                        super.onError(request, baseRequest, error);
                        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART,
                                BitmapFactory.decodeResource(getResources(), R.drawable.icon_fang));
                        mediaSession.setMetadata(metadataBuilder.build());
                        updateNotification();
                    }
                });
    }

    /**
     * Ignores failures from a player that a later playUrl has replaced, so a stale network thread
     * cannot restart or stop the newer attempt.
     */
    private void onUrlFailed(MediaPlayer player, int index) {
        if (player == mediaPlayer) {
            onUrlFailed(index);
        }
    }

    /**
     * Failure on URL 0 sends 103 and moves on to playUrl(1); failure on URL 1 sends 103, shows the
     * no-network toast and stops. Through this path an attempt chain therefore tries URL 0, then
     * URL 1, then stops.
     */
    private void onUrlFailed(int index) {
        Log.d("MusicPlayRemoteService", "改变地址" + index + "  当前重试次数：" + retryCount);
        if (index == 0) {
            sendToClient(Message.obtain(null, 103));
            playUrl(1);
        } else {
            sendToClient(Message.obtain(null, 103));
            // The toast is posted to the main looper because this method can run on the network
            // thread started by playUrl.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(App.AppContext, ResourceUtils.getString(R.string.music_play_service_no_network)).show();
                }
            });
            stopPlayback();
        }
    }

    /**
     * Resumes only a prepared player that is not playing. Sends 106 with arg1 0, sets the session
     * to PLAYING at the current position, clears paused and redraws the notification. Exceptions
     * are only logged.
     */
    public void play() {
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying() && prepared) {
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                mediaPlayer.start();
                sendToClient(Message.obtain(null, 106, 0, 0));
                PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder(mediaSession.getController().getPlaybackState());
                stateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, mediaPlayer.getCurrentPosition(), 1.0f);
                mediaSession.setPlaybackState(stateBuilder.build());
                paused = false;
                updateNotification();
            }
        } catch (Exception e) {
            Log.d("MusicPlayRemoteService", "调用start异常");
        }
    }

    /**
     * Acts only while playing. Sends 106 with arg1 1, sets paused, records PAUSED at the current
     * position and redraws the notification so it shows the play button.
     */
    public void pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                sendToClient(Message.obtain(null, 106, 1, 0));
                paused = true;
                PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder(mediaSession.getController().getPlaybackState());
                stateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, mediaPlayer.getCurrentPosition(), 1.0f);
                mediaSession.setPlaybackState(stateBuilder.build());
                updateNotification();
            }
        } catch (Exception e) {
            Log.d("MusicPlayRemoteService", "调用pause异常");
        }
    }

    /**
     * Runs on the Timer thread and only wakes progressHandler, which does the player reads on its
     * own thread.
     */
    TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            try {
                if (mediaPlayer == null) {
                    return;
                }
                if (!paused) {
                    progressHandler.sendEmptyMessage(0);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the service. Each tick reads position and duration and sends 104 with both in
     * milliseconds. Any exception, such as from a released player, is reported as 114 with its
     * text.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            try {
                if (mediaPlayer == null) {
                    return;
                }
                // 播放器处于停止时不要通知进度
                if (paused) {
                    return;
                }
                currentPosition = mediaPlayer.getCurrentPosition();
                duration = mediaPlayer.getDuration();
                // A position of 0, as right after start, sends no progress.
                if (currentPosition > 0) {
                    Handler mainHandler = new Handler(getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendToClient(Message.obtain(null, 104,
                                    currentPosition, duration));
                        }
                    });
                }
            } catch (Exception e) {
                if (e != null) {
                    Message message = Message.obtain(null, 114);
                    Bundle b = new Bundle();
                    b.putString("errorMsg", e.toString());
                    message.setData(b);
                    sendToClient(message);
                }
            }
        }
    };

    /**
     * With no currentAudio it leaves the foreground and cancels the notification. Otherwise it
     * rebuilds the custom view with the name, the art or icon_fang, a play or pause button chosen
     * from paused, and next and close buttons whose broadcasts MusicControlReceiver handles.
     * Tapping the body opens NotificationOpActivity. It then enters the foreground and posts under
     * id -1.
     */
    private void updateNotification() {
        if (currentAudio == null) {
            stopForeground(true);
            notificationManager.cancel(-1);
        } else {
            RemoteViews main = new RemoteViews(getPackageName(), R.layout.notification_music);
            main.setTextViewText(R.id.tv_musicNotifyName, currentAudio.getName());

            if (albumArt != null) {
                main.setImageViewBitmap(R.id.img_musicNotifyIcon, albumArt);
            } else {
                main.setImageViewBitmap(R.id.img_musicNotifyIcon,
                        BitmapFactory.decodeResource(getResources(), R.drawable.icon_fang));
            }

            main.setViewVisibility(R.id.img_musicPlay, View.VISIBLE);
            main.setViewVisibility(R.id.img_musicClose, View.VISIBLE);

            Intent br = new Intent();
            // When paused the button shows play and sends MUSIC_PLAY; when playing it shows pause
            // and sends MUSIC_PAUSE.
            if (paused) {
                main.setImageViewResource(R.id.img_musicPlay, R.drawable.notification_play);
                br.setAction("gkfb.action.MUSIC_PLAY");
                br.putExtra("sign", "notificationPlay");
            } else {
                main.setImageViewResource(R.id.img_musicPlay, R.drawable.notification_pause);
                br.setAction("gkfb.action.MUSIC_PAUSE");
                br.putExtra("sign", "notificationPlay");
            }
            PendingIntent pl = PendingIntent.getBroadcast(this, 0, br, PendingIntent.FLAG_UPDATE_CURRENT);
            main.setOnClickPendingIntent(R.id.view_musicPlayLay, pl);

            br = new Intent();
            br.setAction("gkfb.action.MUSIC_NEXT");
            br.putExtra("sign", "notificationPlay");
            // The play/pause and next intents share request code 0 but differ by action, so each
            // gets its own PendingIntent; FLAG_UPDATE_CURRENT refreshes their extras.
            PendingIntent plNext = PendingIntent.getBroadcast(this, 0, br, PendingIntent.FLAG_UPDATE_CURRENT);
            main.setOnClickPendingIntent(R.id.img_musicNextLay, plNext);

            br = new Intent();
            br.setAction("gkfb.action.MUSIC_SERVICE_STOP");
            br.putExtra("sign", "notificationPlay");
            PendingIntent plc = PendingIntent.getBroadcast(this, 1, br, PendingIntent.FLAG_UPDATE_CURRENT);
            main.setOnClickPendingIntent(R.id.view_musicCloseLay, plc);

            notification.tickerText = currentAudio.getName();
            notification.icon = R.drawable.playing_notificion_icon;
            notification.flags |= Notification.FLAG_ONGOING_EVENT;

            Intent startNotificationPlayActivityIntent = new Intent(this, NotificationOpActivity.class);
            startNotificationPlayActivityIntent.putExtra("refer", "MusicPlayRemoteService");

            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, startNotificationPlayActivityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notification.contentIntent = contentIntent;
            notification.contentView = main;
            // startForeground keeps the service in the foreground while the notification is shown;
            // notify reposts the same object under the same id.
            startForeground(-1, notification);
            notificationManager.notify(-1, notification);
        }
    }

    /**
     * Runs the stop steps and also releases the session, then ends the whole process with
     * System.exit(0) two seconds later, whether or not a player existed. The player is stopped and
     * released here only if it is playing at that moment.
     */
    private void releaseAndExit() {
        if (mediaPlayer != null) {
            stopForeground(true);
            notificationManager.cancel(-1);
            sendToClient(Message.obtain(null, 106, 1, 0));
            paused = true;
            prepared = false;
            sendToClient(Message.obtain(null, 107));
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            Handler mainHandler = new Handler(getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendToClient(Message.obtain(null, 104, 0, 0));
                    sendToClient(Message.obtain(null, 105, 0, 0));
                }
            });
            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder(mediaSession.getController().getPlaybackState());
            stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, 0, 1.0f);
            mediaSession.setPlaybackState(stateBuilder.build());
            mediaSession.release();
        }
        // The 2000 ms delay gives the posted 104 and 105 messages time to go out before the
        // process exits.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 2000);
    }

    /**
     * Sends 103, then, if a player exists, removes the notification, sends 106 with arg1 1 and
     * then 107, clears the flags, stops and releases the player, posts zero progress and
     * buffering, and marks the session STOPPED. Any exception is logged and sent to the client as
     * 114.
     */
    private void stopPlayback() {
        sendToClient(Message.obtain(null, 103));
        try {
            Log.d("MusicPlayRemoteService", "停止播放开始");
            if (mediaPlayer != null) {
                stopForeground(true);
                notificationManager.cancel(-1);
                sendToClient(Message.obtain(null, 106, 1, 0));
                paused = true;
                prepared = false;
                sendToClient(Message.obtain(null, 107));
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                Log.d("MusicPlayRemoteService", "停止播放结束");
                Handler mainHandler = new Handler(getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendToClient(Message.obtain(null, 104, 0, 0));
                        sendToClient(Message.obtain(null, 105, 0, 0));
                    }
                });
                PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder(mediaSession.getController().getPlaybackState());
                stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, 0, 1.0f);
                mediaSession.setPlaybackState(stateBuilder.build());
                // Deactivated rather than released, so the next playUrl can reactivate the same
                // session.
                mediaSession.setActive(false);
            }
        } catch (Exception e) {
            Log.d("MusicPlayRemoteService", "停止异常");
            if (e != null) {
                Log.d("MusicPlayRemoteService", "停止异常详情" + e.toString());
                Message message = Message.obtain(null, 114);
                Bundle b = new Bundle();
                b.putString("errorMsg", e.toString());
                message.setData(b);
                sendToClient(message);
            }
        }
    }

    /**
     * Pauses only when audio is loaded; pause itself does nothing unless playing.
     */
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                if (currentAudio != null) {
                    pause();
                }
            }
        }
    };

    /**
     * Maps each broadcast action to a method: stop, pause and play act here, while next and
     * previous are forwarded to the client as 109 and 110. The phone pause action pauses only when
     * playing and records that in pausedByPhone, so the phone play action resumes only audio it
     * paused.
     */
    class MusicControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("gkfb.action.MUSIC_SERVICE_STOP")) {
                stopPlayback();
            } else if (action.equals("gkfb.action.MUSIC_PAUSE")) {
                pause();
            } else if (action.equals("gkfb.action.MUSIC_PLAY")) {
                play();
            } else if (action.equals("gkfb.action.MUSIC_NEXT")) {
                sendToClient(Message.obtain(null, 109));
            } else if (action.equals("gkfb.action.MUSIC_PRE")) {
                sendToClient(Message.obtain(null, 110));
            } else if (action.equals("gkfb.action.MUSIC_PHONE_PLAY")) {
                if (pausedByPhone) {
                    pausedByPhone = false;
                    play();
                }
            } else if (action.equals("gkfb.action.MUSIC_PHONE_PAUSE")) {
                if (!paused) {
                    pause();
                    pausedByPhone = true;
                } else {
                    pausedByPhone = false;
                }
            }
        }
    }

    /**
     * Drops messages until a client has sent its first message; a RemoteException, such as from a
     * client process that has died, is printed and ignored.
     */
    private void sendToClient(Message message) {
        if (clientMessenger == null) {
            return;
        }
        try {
            clientMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles client commands on the thread that created serviceMessenger. The first sender's
     * replyTo becomes the only reply target, and later replyTo values are ignored.
     */
    class IncomingMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (clientMessenger == null) {
                clientMessenger = msg.replyTo;
            }
            switch (msg.what) {
                // Loads the audio model and settings without playing; it must precede 1001 or
                // 1002.
                case 1000:
                    Bundle param = msg.getData();
                    currentAudio = (AudioModel) param.getSerializable("audiomodel");
                    cacheBasePath = param.getString("cacheBasePath");
                    clientId = param.getString("clientID");
                    isWifi = param.getBoolean("isWifi");
                    leftSpace = param.getLong("leftSpace");
                    break;
                // Always restarts from URL 0 with a fresh retry count, even if something is
                // already playing.
                case 1001:
                    retryCount = 0;
                    playUrl(0);
                    break;
                // Resumes a prepared player, otherwise starts from URL 0 the same way as 1001.
                case 1002:
                    if (prepared) {
                        play();
                    } else {
                        retryCount = 0;
                        playUrl(0);
                    }
                    break;
                case 1003:
                    pause();
                    break;
                // Seeks to arg1 percent of the last duration read by progressHandler. Example:
                // arg1 25 with duration 200000 seeks to 50000 ms. duration stays 0 until the first
                // tick after start, so an earlier seek goes to 0.
                case 1004:
                    try {
                        if ((mediaPlayer != null && prepared)) {
                            mediaPlayer.seekTo(msg.arg1 * duration / 100);
                        }
                    } catch (Exception e) {
                        if (e != null) {
                            Message message = Message.obtain(null, 114);
                            Bundle b = new Bundle();
                            b.putString("errorMsg", e.toString());
                            message.setData(b);
                            sendToClient(message);
                        }
                    }
                    break;
                // Stops playback but keeps the service and process alive.
                case 1005:
                    stopPlayback();
                    break;
                // Stops playback and ends the process after two seconds.
                case 1006:
                    releaseAndExit();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
