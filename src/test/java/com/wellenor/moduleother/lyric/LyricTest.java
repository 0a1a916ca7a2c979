/*
 * Exercises the audio player end to end. It covers an album started through the jump helper, the
 * mini bar that mirrors its state, and the player screen's controls, playlist dialog, text view,
 * collecting, sharing and downloading, plus play-next from the play history list. playAlbum signs
 * in, starts album 101 and returns the activity left on top. info and playing read the player's
 * shared state, which every playback check goes through. The main looper's clock is advanced by
 * hand where audio must run out, and touch sends synthetic events to a view's centre.
 */
package com.wellenor.moduleother.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.AppConfig;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.modulealbum.album.audios.AlbumActivity;
import com.wellenor.moduleother.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.velnelor.lib_musicplayer.MusicPlayer;
import cn.velnelor.lib_musicplayer.bean.PlayerInfo;
import cn.velnelor.lib_musicplayer.config.PlayMode;
import cn.velnelor.lib_musicplayer.config.PlayerState;

/** The player: an album plays, the mini bar follows, and the player screen controls playback. */
@RunWith(RobolectricTestRunner.class)
public class LyricTest {
    static {
        Host.server();
    }

    /** Signs in and opens album 101 (唐诗朗读: 春晓, 静夜思, 咏鹅, 登鹳雀楼) to play it, as action 26 does. */
    static Activity playAlbum() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        JumpHelper.openNewAlbumAndPlay(main, 101);
        // Returns the activity on top once queued work has run; the tests expect the album screen
        // there.
        return Host.settle(main);
    }

    static PlayerInfo info() {
        return MusicPlayer.getPlayerInfo();
    }

    static String playing() {
        return info().getNowPlayingAudio().getName();
    }

    @Test
    public void albumPlaysAndTheMiniBarFollows() throws Exception {
        Activity album = playAlbum();
        assertEquals(AlbumActivity.class, album.getClass());
        assertEquals(PlayerState.STATE_PLAYING, info().getPlayerState());
        assertEquals("春晓", ((TextView) album.findViewById(com.wellenor.base.R.id.tv_widgetmusicbar_title)).getText().toString());
        // While playing, the bar shows its pause button; after the pause tap it shows the play
        // button instead.
        assertEquals(View.VISIBLE, album.findViewById(com.wellenor.base.R.id.btn_pause).getVisibility());

        // Ui.tap returns the activity on top afterwards, so the variable is reassigned in case the
        // screen changed.
        album = Ui.tap(album, com.wellenor.base.R.id.btn_pause);
        assertEquals(PlayerState.STATE_PAUSE, info().getPlayerState());
        assertEquals(View.VISIBLE, album.findViewById(com.wellenor.base.R.id.btn_play).getVisibility());

        Activity lyric = Ui.tap(album, com.wellenor.base.R.id.bar_music);
        assertEquals(LyricActivity.class, lyric.getClass());
        // The player screen shows the album's name.
        assertTrue(Host.texts(lyric).contains("专辑：唐诗朗读"));
    }

    @Test
    public void playerScreenPlaysPausesSkipsSeeksAndRepeats() throws Exception {
        Activity lyric = Ui.tap(playAlbum(), com.wellenor.base.R.id.bar_music);
        // each control shows a picture to tap
        for (int id : new int[]{R.id.btn_back, R.id.btn_download, R.id.btn_share, R.id.btn_playlist, R.id.btn_play,
                R.id.btn_pause, R.id.btn_previous, R.id.btn_next}) {
            // The resource entry name is the failure message, so a failure names the control that
            // has no image.
            assertNotNull(lyric.getResources().getResourceEntryName(id), ((ImageView) lyric.findViewById(id)).getDrawable());
        }
        lyric = Ui.tap(lyric, R.id.btn_pause);
        assertEquals(PlayerState.STATE_PAUSE, info().getPlayerState());
        lyric = Ui.tap(lyric, R.id.btn_play);
        assertEquals(PlayerState.STATE_PLAYING, info().getPlayerState());
        // Next moves to the album's second audio, and previous returns to the first.
        lyric = Ui.tap(lyric, R.id.btn_next);
        assertEquals("静夜思", playing());
        lyric = Ui.tap(lyric, R.id.btn_previous);
        assertEquals("春晓", playing());

        // drag the seek bar to its middle: half of the 60 s audio
        View seekBar = lyric.findViewById(R.id.lay_seekbar);
        // A down and an up at the same middle point act as a tap at half the bar's length. With a
        // 60 s audio that seeks to about 30000 ms.
        touch(seekBar, MotionEvent.ACTION_DOWN);
        touch(seekBar, MotionEvent.ACTION_UP);
        Host.settle(lyric);
        // The lower bound leaves a second of slack below the 30000 ms middle.
        assertTrue(info().getPlayingPosition() >= 29000);

        // The first tap switches from normal order to single repeat, and the later tap switches
        // back to normal.
        lyric = Ui.tap(lyric, R.id.btn_looporinorder);
        assertEquals(PlayMode.MODE_SINGLE, info().getPlayMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // past the end of the audio
        Host.settle(lyric);
        // In single mode, reaching the end replays the same audio instead of moving on to the next
        // one.
        assertEquals("春晓", playing());
        lyric = Ui.tap(lyric, R.id.btn_looporinorder);
        assertEquals(PlayMode.MODE_NORMAL, info().getPlayMode());
    }

    @Test
    public void playlistDialogJumpsRemovesAndClears() throws Exception {
        Activity lyric = Ui.tap(playAlbum(), com.wellenor.base.R.id.bar_music);
        lyric = Ui.tap(lyric, R.id.btn_playlist);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_playlist);
        // All four audios of album 101 are queued.
        assertEquals(4, list.getCount());

        // Index 2 is the third row, 咏鹅.
        lyric = Ui.tapInDialog(lyric, R.id.lv_playlist, 2);
        assertEquals("咏鹅", playing());

        // the row's button takes 静夜思 out of the list
        View row = list.getAdapter().getView(1, null, list);
        // The row is built from the adapter for position 1, so it exists even if the list has not
        // laid it out; its button removes that audio.
        row.findViewById(R.id.btn_more).performClick();
        Host.settle(lyric);
        // Removing an audio other than the current one leaves playback on 咏鹅, which moves up from
        // index 2 to 1.
        assertEquals(3, info().getPlayList().size());
        assertEquals("咏鹅", playing());
        assertEquals("咏鹅", info().getPlayList().get(1).getName());

        // Clear asks for confirmation in a second dialog; after the confirm the list is empty and
        // the player is idle.
        lyric = Ui.tapInDialog(lyric, R.id.btn_dialog_playlist_clear, 0);
        lyric = Ui.tapInDialog(lyric, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        assertEquals(0, info().getPlayList().size());
        assertEquals(PlayerState.STATE_IDLE, info().getPlayerState());
    }

    @Test
    public void playNextFromAListPutsTheAudioAfterTheCurrentOne() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        // Album 102 is played first so that its audio is in the play history; album 101 then
        // becomes the current list.
        JumpHelper.openNewAlbumAndPlay(main, 102);
        Host.settle(main);
        JumpHelper.openNewAlbumAndPlay(main, 101);
        Host.settle(main);
        ARouter.getInstance().build("/module_me/playHistory").navigation(main);
        Activity history = Host.settle(main);
        RecyclerView rows = history.findViewById(com.wellenor.moduleme.R.id.rcv_playhistoryinner);
        // Clicks the more button of each laid-out row titled Twinkle Star; rows not laid out are
        // not searched.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if ("Twinkle Star".contentEquals(((TextView) row.findViewById(com.wellenor.moduleme.R.id.tv_title)).getText())) {
                row.findViewById(com.wellenor.moduleme.R.id.btn_more).performClick();
            }
        }
        // Play next puts the chosen audio at index 1, right after the current 春晓, which grows the
        // four-audio list to five.
        history = Ui.tapInDialog(Host.settle(history), com.wellenor.base.R.id.btn_dialog_more_playnext, 0);
        assertEquals("春晓", playing());
        assertEquals("Twinkle Star", info().getPlayList().get(1).getName());
        assertEquals(5, info().getPlayList().size());
    }

    @Test
    public void playerScreenShowsTheTextAndCollectsSharesAndDownloads() throws Exception {
        // The id returned for the new account is used below to query its collection.
        int user = Ui.newUser("13800000951", "lyric951");
        Activity main = Ui.signIn("13800000951", "lyric951");
        JumpHelper.openNewAlbumAndPlay(main, 101);
        Activity album = Host.settle(main);
        Activity lyric = Ui.tap(album, com.wellenor.base.R.id.bar_music);
        // the server's style sheet is replaced by the app's own, for day or night
        assertEquals("<link rel=\"stylesheet\" href=\"lyric_day.css\"><p>春眠不觉晓</p>", shadowOf((WebView) lyric.findViewById(R.id.webview_content)).getLastLoadDataWithBaseURL().data);
        // Night mode is read when the player screen opens, so the screen is closed and reopened
        // after the flag is set. The flag is reset at once so that later steps see day mode.
        AppConfig.getInstance().putValue("CK_IS_OPEN_NIGHT_MODE", true);
        lyric = Ui.tap(Ui.back(lyric, album), com.wellenor.base.R.id.bar_music);
        AppConfig.getInstance().putValue("CK_IS_OPEN_NIGHT_MODE", false);
        assertEquals("<link rel=\"stylesheet\" href=\"lyric_night.css\"><p>春眠不觉晓</p>", shadowOf((WebView) lyric.findViewById(R.id.webview_content)).getLastLoadDataWithBaseURL().data);
        // Opening both style sheets checks that the assets named in the loaded HTML exist; open
        // throws IOException for a missing one.
        lyric.getAssets().open("lyric_day.css").close();
        lyric.getAssets().open("lyric_night.css").close();
        // a link of the app's own opens in the text; one to another site opens in the browser
        WebView text = lyric.findViewById(R.id.webview_content);
        // A link to the app's own web address is loaded in the same view.
        shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, ModuleRegistry.webUrl + "bar_link?pid=9004");
        assertEquals(ModuleRegistry.webUrl + "bar_link?pid=9004", shadowOf(text).getLastLoadedUrl());
        // A link to another host returns true and is handed to an outside activity with the URL as
        // its data.
        assertTrue(shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, "https://news.example/bar_link.html"));
        assertEquals("https://news.example/bar_link.html", shadowOf(lyric).getNextStartedActivity().getDataString());

        lyric = Ui.tap(lyric, R.id.btn_collect);
        assertEquals("收藏成功", Ui.toast());
        // Queries the server directly for this user's collection and takes the first album entry.
        JsonObject collected = Ui.post("collection_showbaglist", "uid=" + user).getAsJsonObject("response").getAsJsonArray("albumList").get(0).getAsJsonObject();
        assertEquals(101, collected.get("id").getAsInt());
        // The collected entry is album 101 with a count of one audio.
        assertEquals(1, collected.get("audio_count").getAsInt());

        lyric = Ui.tap(lyric, R.id.btn_share);
        lyric = Ui.tapInDialog(lyric, com.wellenor.functionshare.R.id.btn_dialog_share_CopyLink, 0);
        ClipboardManager clipboard = (ClipboardManager) lyric.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the audio file's address on the in-process server.
        assertEquals(Host.server().url() + "media/a2001.mp3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Ui.tap(lyric, R.id.btn_download);
        // The toast comes from the library's download-list string.
        assertEquals(lyric.getString(com.valvofen.Bee.R.string.pagetip_downloadaddtolist), Ui.toast());
    }

    private static void touch(View view, int action) {
        // Down time and event time are the same current uptime, as for a single instant event; the
        // last argument is the meta state.
        long now = SystemClock.uptimeMillis();
        // The coordinates are the view's centre in its own space, which for the seek bar is half
        // its length.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }
}
