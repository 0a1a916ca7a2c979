/*
 * Robolectric tests of downloading a single audio, on a 360 by 1400 dp screen.
 * Screens.freshDownloads starts the tests that download. The Wi-Fi-only test sets a connected
 * mobile network through the ConnectivityManager shadow and turns on the wifi-only switch on the
 * Me tab. It then cancels and afterwards confirms the dialog shown by a download from the album's
 * more menu. Other tests choose between the albums an audio belongs to, select internal storage,
 * and re-create the download stores to find a finished file again. Results are checked through
 * files on disk, AppConfig values and the download DAOs.
 */
package com.wellenor.functiondownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.AppConfig;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondatabase.dao.AudioBagDao;
import com.wellenor.functiondatabase.dao.DownloadBagDao;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.functiondownload.okgo_download.download.DownloadService;
import com.wellenor.functiondownload.storage.records.RecordStore;
import com.wellenor.functiondownload.storage.tasks.TaskStore;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.Screens;
import com.wellenor.moduleme.download.downloadalbumlist.DownloadAlbumListActivity;
import com.wellenor.moduleme.main.gk.MeFragmentGK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** Downloading one audio: the Wi-Fi-only rule, an audio in several albums, storage, and a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AudioDownloadTest {
    static {
        Host.server();
    }

    /**
     * Only the id is set, which is enough for the download status lookup.
     */
    private static AudioModel audio(int id) {
        AudioModel audio = new AudioModel();
        audio.setId(id);
        return audio;
    }

    @Test
    public void wifiOnlyAsksBeforeDownloadingOnAPhoneNetwork() throws Exception {
        Screens.freshDownloads();
        Activity main = Ui.signIn("13800000001", "123456");
        // a phone network, not Wi-Fi
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is also set to MOBILE by reflection, so code that reads the name sees a
        // phone network too.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        Activity album = Screens.openAlbum(main, 101);

        MeFragmentGK me = Screens.tab(main, "我的", MeFragmentGK.class);
        me.getView().findViewById(com.wellenor.moduleme.R.id.btn_onlywifi).performClick();
        // The switch stores gDownloadWifiLimit in AppConfig; it must now be true.
        assertEquals(true, AppConfig.getInstance().getValue("gDownloadWifiLimit", false));

        Screens.more(album, "咏鹅", R.id.btn_dialog_more_download);
        // the dialog's two buttons carry their words
        assertEquals("继续下载", ((TextView) Screens.dialog().findViewById(R.id.tv_dialog_common_confirm)).getText().toString());
        assertEquals("取消", ((TextView) Screens.dialog().findViewById(R.id.tv_dialog_common_cancel)).getText().toString());
        Screens.dialog().findViewById(R.id.tv_dialog_common_cancel).performClick();
        Host.settle(album);
        // Cancelling leaves no download record: the status of audio 2003 is -1.
        assertEquals(-1, new DownloadDao(album).getDownloadStatus(audio(2003)));

        Screens.more(album, "咏鹅", R.id.btn_dialog_more_download);
        Screens.dialog().findViewById(R.id.tv_dialog_common_confirm).performClick();
        // Confirming downloads media/a2003.mp3 with a non-empty file.
        assertTrue(Screens.waitFor(album, Screens.downloadedFile("media/a2003.mp3")).length() > 0);
        // Continuing on a phone network also turns gDownloadWifiLimit off, so the default true
        // must not be returned.
        assertEquals(false, AppConfig.getInstance().getValue("gDownloadWifiLimit", true));
    }

    @Test
    public void audioInSeveralAlbumsIsDownloadedToTheAlbumChosen() throws Exception {
        Screens.freshDownloads();
        Activity album = Screens.openAlbum(Ui.signIn("13800000002", "abcdef"), 102);
        // Bingo belongs to more than one album, so the download opens DownloadAlbumListActivity
        // instead of starting at once.
        Activity choose = Screens.more(album, "Bingo", R.id.btn_dialog_more_download);
        assertEquals(DownloadAlbumListActivity.class, choose.getClass());
        List<String> albums = Screens.texts(choose.findViewById(R.id.rv_bag));
        assertTrue(albums.toString(), albums.contains("英语儿歌") && albums.contains("唐诗朗读"));

        // Choosing 唐诗朗读 downloads a2103 and closes the chooser.
        Screens.row(choose.findViewById(R.id.rv_bag), "唐诗朗读").performClick();
        assertTrue(Screens.waitFor(album, Screens.downloadedFile("media/a2103.mp3")).length() > 0);
        assertTrue(choose.isFinishing());
        long bag = new DownloadBagDao(album).getBagIdByAlbum(101);
        // The bag of album 101 holds exactly one audio, 2103; List.equals compares the contents
        // and the order.
        assertEquals(List.of(2103), new AudioBagDao(album).getAudioIdsInBag(bag));
    }

    @Test
    public void storageChoiceIsKept() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        MeFragmentGK me = Screens.tab(main, "我的", MeFragmentGK.class);
        me.getView().findViewById(com.wellenor.moduleme.R.id.btn_setStorage).performClick();
        Host.settle(main);
        // The internal root is the stored internal download path cut before /GKFB, so /a/b/GKFB/c
        // gives /a/b; a path without /GKFB is kept whole.
        String internal = ((String) AppConfig.getInstance().getValue("CK_PATH_INTERNALDOWNLOAD", "")).split("/GKFB")[0];
        // The storage dialog labels the internal choice 存储卡1, followed by that root in
        // parentheses.
        assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("存储卡1(" + internal + ")"));

        Screens.dialog().findViewById(R.id.layInternalStorage).performClick();
        assertEquals(true, AppConfig.getInstance().getValue("gHasSelectStorage", false));
        assertEquals(false, AppConfig.getInstance().getValue("gHasSelectSDCard", true));
        // Selecting internal storage sets gHasSelectStorage, clears gHasSelectSDCard, and makes
        // the current download path equal the internal one.
        assertEquals(AppConfig.getInstance().getValue("CK_PATH_INTERNALDOWNLOAD", ""), AppConfig.getInstance().getValue("CK_PATH_NOW_DOWNLOAD", ""));
    }

    @Test
    public void downloadsAreFoundAgainAfterARestart() throws Exception {
        Screens.freshDownloads();
        Activity album = Screens.openAlbum(Ui.signIn("13800000001", "123456"), 104);
        Screens.more(album, "晚安故事", R.id.btn_dialog_more_download);
        File file = Screens.waitFor(album, Screens.downloadedFile("media/a2304.mp3"));
        assertTrue(file.length() > 0);

        // a new process on the same phone: the program's memory is gone, its files and database stay
        Screens.freshDownloads();
        RecordStore.init();
        TaskStore.init();
        // The task id is audio_ followed by the audio id, and its path must be the file found on
        // disk.
        assertEquals(file.getAbsolutePath(), DownloadService.getInstance().getTask("audio_2304").getFilePath());
        AudioModel audio = new DownloadDao(album).getAudiosByTids(List.of(2304)).get(0);
        assertEquals(file.getAbsolutePath(), AudioDownloadHelper.getLocalFilePath(audio));
        // A finished download must not be reported by isInDownloadList.
        assertFalse(AudioDownloadHelper.isInDownloadList(album, audio));
    }
}
