/*
 * Drives the music player only from outside its screens (the broadcasts its notification sends,
 * media-button intents, a ringing call and the audio-becoming-noisy broadcast) and reads the
 * result from MusicPlayer's PlayerInfo. Each step sends its input, then Host.settle lets the
 * program run and returns the activity on top, which the tests keep reassigning. Each step depends
 * on the state the previous one left: album 101 starts at 春晓, so next and previous move between 春晓
 * and 静夜思. mediaPlayer reaches the platform MediaPlayer inside the play service by reflection, so
 * its shadow can raise errors and report what it loads.
 */
package com.wellenor.functionplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.functionplayer.player.MediaSessionManager;
import com.wellenor.moduleother.lyric.LyricActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.velnelor.lib_musicplayer.MusicPlayer;
import cn.velnelor.lib_musicplayer.cache.CacheManager;
import cn.velnelor.lib_musicplayer.config.PlayerState;
import cn.velnelor.lib_musicplayer.player.PlayerServiceHelper;
import cn.velnelor.lib_musicplayer.service.FBMusicPlayService;

/** Playback from outside the screens: the notification, media buttons, a call, the headset. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {
    static {
        Host.server();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs in and plays album 101 (春晓, 静夜思, 咏鹅, 登鹳雀楼) from its first audio. */
    private Activity playAlbum() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        JumpHelper.openNewAlbumAndPlay(main, 101);
        return Host.settle(main);
    }

    private Activity send(Activity current, Intent intent) throws Exception {
        app.sendBroadcast(intent);
        // Settling after the broadcast gives the receivers the chance to run before the caller
        // checks the player state.
        return Host.settle(current);
    }

    /** What the player's notification sends: its action, named after the player's process. */
    private Activity notificationAction(Activity current, String action) throws Exception {
        // The action the player listens for has the process name appended, e.g.
        // "action.MUSIC_PAUSE" + PlayerServiceHelper.processName, so a bare action string would
        // not match.
        return send(current, new Intent(action + PlayerServiceHelper.processName));
    }

    private static PlayerState state() {
        return MusicPlayer.getPlayerInfo().getPlayerState();
    }

    private static MediaPlayer mediaPlayer() {
        // Follows three field names: Host's static playerService, the service's mediaPlayer, then
        // that object's player. Renaming any of them breaks every step that raises errors or
        // checks the data source.
        ServiceController<FBMusicPlayService> service = ReflectionHelpers.getStaticField(Host.class, "playerService");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(service.get(), "mediaPlayer"), "player");
    }

    private static String playing() {
        return MusicPlayer.getPlayerInfo().getNowPlayingAudio().getName();
    }

    @Test
    public void notificationShowsTheAudioAndItsButtonsControlPlayback() throws Exception {
        Activity album = playAlbum();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The player posts its notification under id 100; the same id is checked again after stop.
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("春晓", notification.tickerText.toString());

        album = notificationAction(album, "action.MUSIC_PAUSE");
        assertEquals(PlayerState.STATE_PAUSE, state());
        album = notificationAction(album, "action.MUSIC_PLAY");
        assertEquals(PlayerState.STATE_PLAYING, state());
        album = notificationAction(album, "action.MUSIC_NEXT");
        assertEquals("静夜思", playing());
        album = notificationAction(album, "action.MUSIC_PRE");
        assertEquals("春晓", playing());

        // 春晓 fails, and next is pressed while its retry still loads: 静夜思 plays from its own url
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, -1));
        // Raises an error on the MediaPlayer the service currently holds, which starts the retry
        // of 春晓.
        shadowOf(mediaPlayer()).invokeErrorListener(1, 0);
        album = Host.settle(album);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        album = notificationAction(album, "action.MUSIC_NEXT");
        assertEquals("静夜思", playing());
        // The data source must be the cache proxy URL of 静夜思's own url, so the unfinished 春晓 retry
        // has not taken its place.
        assertEquals(DataSource.toDataSource(CacheManager.getProxyUrl(MusicPlayer.getPlayerInfo().getNowPlayingAudio().getUrl())),
                shadowOf(mediaPlayer()).getDataSource());

        // tapping the notification opens the player screen
        notification.contentIntent.send();
        assertEquals(LyricActivity.class, Ui.open(album).getClass());

        album = notificationAction(album, "action.MUSIC_SERVICE_STOP");
        // Stop both sets STATE_STOP and removes notification 100.
        assertEquals(PlayerState.STATE_STOP, state());
        assertNull(shadowOf(manager).getNotification(100));
    }

    @Test
    public void mediaButtonsCallsAndUnpluggingTheHeadsetControlPlayback() throws Exception {
        Activity album = playAlbum();
        // while playing, the media session still offers the transport controls
        MediaSessionCompat session = ReflectionHelpers.getField(MediaSessionManager.getInstance(), "session");
        PlaybackStateCompat playback = session.getController().getPlaybackState();
        // Masking with the two flags ignores any other actions offered; the result equals the mask
        // only when both flags are set.
        assertEquals(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT,
                playback.getActions() & (PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
        // Limiting the intent to the app's package keeps it to the app's own receivers; only the
        // key-down event is sent.
        Intent next = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        album = send(album, next);
        assertEquals("静夜思", playing());
        Intent playPause = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // The same play/pause key toggles: the first press pauses, the second resumes.
        album = send(album, playPause);
        assertEquals(PlayerState.STATE_PAUSE, state());
        album = send(album, playPause);
        assertEquals(PlayerState.STATE_PLAYING, state());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        album = Host.settle(album);
        assertEquals(PlayerState.STATE_PAUSE, state());

        // Ending the call must leave playback paused, since the next play/pause press is expected
        // to give STATE_PLAYING rather than pause it.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        album = send(album, playPause);
        assertEquals(PlayerState.STATE_PLAYING, state());
        // The platform sends this broadcast when a headset is unplugged; the player must pause on
        // it.
        album = send(album, new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertEquals(PlayerState.STATE_PAUSE, state());
        assertNotNull(album);
    }
}
