/*
 * Publishes the current audio to the system through a MediaSessionCompat: title, album, the app
 * name as artist and cover art as metadata, plus the player state as playback state. setAudio must
 * come first, since onPlayerStateChanged does nothing without a current audio; the first such call
 * builds the session and registers MediaButtonReceiver. Each state change pushes metadata with
 * whatever cover is held, falling back to a bundled drawable, and starts a Fresco download when no
 * usable cover exists, publishing again with the same state once the image arrives.
 */
package com.wellenor.functionplayer.player;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.config.PlayerState;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.functionplayer.R;

public class MediaSessionManager {
    private static class SingletonHolder {
        private static final MediaSessionManager instance = new MediaSessionManager();
    }

    public static MediaSessionManager getInstance() {
        return SingletonHolder.instance;
    }

    private ComponentName receiverName;
    private PendingIntent mediaButtonIntent;
    private MediaSessionCompat session;
    /**
     * Set by setAudio and cleared by clear; onPlayerStateChanged, updateMetadata and loadArtwork
     * return early while it is null.
     */
    private Audio currentAudio;
    /**
     * Cover for currentAudio, reset on each setAudio so the previous audio's image is not reused,
     * and filled in by the Fresco callback.
     */
    private Bitmap artwork;

    private MediaSessionManager() {
    }

    public void setAudio(Audio audio) {
        currentAudio = audio; // 缓存需要播放的 audio,后面拿图片用
        artwork = null; // 重置图片
    }

    private void updateMetadata(Bitmap bitmap) {
        if (currentAudio == null)
            return;
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentAudio.getName());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, ResUtils.getString(BaseApplication.AppContext, R.string.app_name));
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentAudio.getAlbumName());
        Bitmap icon = null;
        // A recycled bitmap can no longer be drawn, so it is treated like a missing one.
        if (bitmap == null || bitmap.isRecycled()) {
             icon = BitmapFactory.decodeResource(BaseApplication.AppContext.getResources(), R.drawable.icon_fang);
        } else {
            icon = bitmap;
        }
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, icon);
        session.setMetadata(builder.build());
    }

    public void clear() {
        this.currentAudio = null;
    }

    private void applyStateAndArtwork(PlayerState state, Bitmap bitmap) {
        updateMetadata(bitmap);
        // Playback state is only pushed on Lollipop (API 21) and later; older versions receive
        // metadata only.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            updatePlaybackState(state);
        }
    }

    public void onPlayerStateChanged(final PlayerState state) {
        if (currentAudio == null)
            return;

        // The session is built lazily on the first state change that has an audio, and not again
        // while both fields stay set.
        if (receiverName == null || session == null) {
            initSession();
        }
        applyStateAndArtwork(state, artwork);

        // 如果没有封面图，加载网络封面
        if (artwork == null || artwork.isRecycled())
            loadArtwork(state);
    }

    private void loadArtwork(final PlayerState state) {
        String url = null;
        if (this.currentAudio == null) {
            return;
        }
        //设置图片地址
        url = this.currentAudio.getAlbumAvatar();
        // Without an album avatar URL no download starts and the default drawable stays in the
        // metadata.
        if (url == null) {
            return;
        }
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().build();
        // FULL_FETCH lets the pipeline go to the network when the image is not cached, and the
        // decode is resized towards 200 by 200 pixels.
        ImageRequestBuilder imageRequestBuilder =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(this.currentAudio.getAlbumAvatar()))
                        .setImageDecodeOptions(decodeOptions)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(new ResizeOptions(200, 200));
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(
                imageRequestBuilder.build(), BaseApplication.AppContext);
        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result; the
        // state used is the one captured when the load began.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // 保存引用
                artwork = bitmap;
                // 更新状态
                applyStateAndArtwork(state, artwork);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                artwork = null;
            }
        }, CallerThreadExecutor.getInstance());
    }

    private void updatePlaybackState(PlayerState playerState) {
        // STATE_PAUSE, STATE_IDLE and STATE_STOP map to PAUSED, STATE_PREPARING to BUFFERING and
        // STATE_PLAYING to PLAYING; any other value keeps the PAUSED default.
        int state = PlaybackStateCompat.STATE_PAUSED;
        switch (playerState) {
            case STATE_PAUSE:
            case STATE_IDLE:
            case STATE_STOP:
                state = PlaybackStateCompat.STATE_PAUSED;
                break;
            case STATE_PREPARING:
                state = PlaybackStateCompat.STATE_BUFFERING;
                break;
            case STATE_PLAYING:
                state = PlaybackStateCompat.STATE_PLAYING;
                break;
        }
        // Built on the session's current state, so the transport actions set in initSession stay.
        PlaybackStateCompat.Builder playbackStateCompatBuilder = new PlaybackStateCompat.Builder(session.getController().getPlaybackState());
        // Position is always reported as 0 and speed as 1.0.
        playbackStateCompatBuilder.setState(state, 0, 1.0f);
        session.setPlaybackState(playbackStateCompatBuilder.build());
    }

    private void initSession() {
        // Targets media-button broadcasts at MediaButtonReceiver and enables that component
        // without killing the app.
        receiverName = new ComponentName(BaseApplication.AppContext.getPackageName(), MediaButtonReceiver.class.getName());
        BaseApplication.AppContext.getPackageManager().setComponentEnabledSetting(receiverName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(receiverName);
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with request code 0 and this
        // intent before making the new one.
        MediaSessionManager.this.mediaButtonIntent = PendingIntent.getBroadcast(BaseApplication.AppContext, 0, mediaButtonIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        session = new MediaSessionCompat(BaseApplication.AppContext, BaseApplication.AppContext.getPackageName(), receiverName, null); // a blank tag is refused
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setMediaButtonReceiver(this.mediaButtonIntent);
        // The initial state carries only the transport actions the session accepts, so controllers
        // know which buttons to offer.
        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_FAST_FORWARD)
                .build();
        session.setPlaybackState(state);
        MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {

            // Each button intent the session receives is replayed through a new
            // MediaButtonReceiver, so the session and broadcast paths share one click count;
            // returning true marks the event handled.
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                new MediaButtonReceiver().onReceive(BaseApplication.AppContext, mediaButtonEvent);
                return true;
            }
        };
        // Callbacks run on the main looper, and the session is activated only after flags,
        // receiver, state and callback are in place.
        session.setCallback(callback, new Handler(Looper.getMainLooper()));
        if (!session.isActive())
            session.setActive(true);
    }

}
