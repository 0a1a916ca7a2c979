/*
 * Tests the buttons of an audio's more sheet, reached through Screens.more, which opens the sheet
 * for the named row, taps the button and returns the screen on top. Collect and play-next are
 * checked by their toasts and the play list, share by the clipboard, and download by the file the
 * download engine writes, which is then deleted through the same sheet.
 */
package com.wellenor.modulealbum.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import cn.velnelor.lib_musicplayer.MusicPlayer;

/** The "more" sheet of an audio in an album's list: collect, play next, share, download, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AudioMoreTest {
    static {
        Host.server();
    }

    @Test
    public void collectAndPlayNext() throws Exception {
        Activity album = Screens.openAlbum(Ui.signIn("13800000002", "abcdef"), 104);
        Screens.more(album, "午间故事", R.id.btn_dialog_more_collect);
        assertEquals("收藏成功", Screens.toast());

        // Playing 早安儿歌 first gives a current audio, so play next must put 晚安故事 right after it, at
        // index 1.
        Screens.row(Screens.audios(album), "早安儿歌").performClick();
        Host.settle(album);
        Screens.more(album, "晚安故事", R.id.btn_dialog_more_playnext);
        assertEquals("成功加入下一首播放", Screens.toast());
        assertEquals("晚安故事", MusicPlayer.getPlayerInfo().getPlayList().get(1).getName());
    }

    @Test
    public void shareCopiesTheAudioLink() throws Exception {
        Activity album = Screens.openAlbum(Ui.signIn("13800000001", "123456"), 101);
        Screens.more(album, "咏鹅", R.id.btn_dialog_more_share);
        Screens.dialog().findViewById(R.id.btn_dialog_share_CopyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) album.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the audio's media URL on the Host.server() server into the clipboard.
        assertEquals(Host.server().url() + "media/a2003.mp3", clipboard.getText().toString());
    }

    @Test
    public void downloadThenDeleteTheDownload() throws Exception {
        // Runs before anything downloads, so the download database and engine are created afresh
        // for this test.
        Screens.freshDownloads();
        Activity album = Screens.openAlbum(Ui.signIn("13800000001", "123456"), 101);
        Screens.more(album, "登鹳雀楼", R.id.btn_dialog_more_download);
        // waitFor polls up to 40 times 200 ms, settling in between, and returns the file whether
        // or not it appeared; the next line checks it.
        File file = Screens.waitFor(album, Screens.downloadedFile("media/a2004.mp3"));
        // A length above 0 shows data was written, not only an empty file created.
        assertTrue(file.getPath(), file.length() > 0);
        assertEquals(View.VISIBLE, Screens.row(Screens.audios(album), "登鹳雀楼").findViewById(R.id.img_downloaded).getVisibility());

        Screens.more(album, "登鹳雀楼", R.id.btn_dialog_more_downloaded);
        // Deleting takes effect only after the confirm in the common dialog.
        Screens.dialog().findViewById(R.id.tv_dialog_common_confirm).performClick();
        Host.settle(album);
        assertFalse(file.exists());
        // The row hides the downloaded mark with INVISIBLE, not GONE, once the file is deleted.
        assertEquals(View.INVISIBLE, Screens.row(Screens.audios(album), "登鹳雀楼").findViewById(R.id.img_downloaded).getVisibility());
    }
}
