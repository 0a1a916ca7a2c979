/*
 * Robolectric tests of the album's batch-download screen, run against the server started in the
 * static block and driven through the Host, Ui and Screens helpers. The first test selects every
 * audio of album 101 and then waits until four media files have content on disk. The second test
 * taps download twice on album 104. The first time nothing is selected and the second time the
 * storage is full, and each time it expects a toast and no download record. Each test first calls
 * Screens.freshDownloads.
 */
package com.wellenor.modulealbum.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.Screens;
import com.wellenor.modulealbum.album.batchdownload.BatchDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Batch download from an album's list header: choose audios and hand them to the download engine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BatchDownloadTest {
    static {
        // The static block runs when the class loads, so the server is started before the first
        // test signs in.
        Host.server();
    }

    @Test
    public void selectedAudiosAreDownloaded() throws Exception {
        // Only this test calls Screens.freeSpace, and the other test relies on leaving it out to
        // reach the storage-full toast.
        Screens.freshDownloads();
        Screens.freeSpace();
        Activity album = Screens.openAlbum(Ui.signIn("13800000001", "123456"), 101);
        album.findViewById(R.id.btn_batchdownload).performClick();
        // Host.settle returns the activity now on top after the click, and the assertion below
        // requires it to be the batch screen.
        Activity batch = Host.settle(album);
        assertEquals(BatchDownloadActivity.class, batch.getClass());
        assertTrue(Screens.texts(batch.findViewById(R.id.rv_batch)).contains("咏鹅"));

        Ui.tap(batch, R.id.btn_selectall);
        // The toolbar title counts the selected items, and the 4 here matches the four files
        // checked below.
        assertEquals("已选择4个", Screens.texts(batch.findViewById(R.id.tv_toolbar_title)).get(0));
        Ui.tap(batch, R.id.btn_batch_download);
        assertTrue(batch.isFinishing());

        // This waits through the album activity until a2004's file appears, and the loop then
        // requires each of the four paths to hold bytes, naming the failing path in its message.
        Screens.waitFor(album, Screens.downloadedFile("media/a2004.mp3"));
        for (String path : new String[]{"media/a2001.mp3", "media/a2002.mp3", "media/a2003.mp3", "media/a2004.mp3"}) {
            assertTrue(path, Screens.downloadedFile(path).length() > 0);
        }
    }

    @Test
    public void nothingSelectedOrAFullPhoneDownloadsNothing() throws Exception {
        Screens.freshDownloads();
        Activity album = Screens.openAlbum(Ui.signIn("13800000001", "123456"), 104);
        album.findViewById(R.id.btn_batchdownload).performClick();
        Activity batch = Host.settle(album);
        Ui.tap(batch, R.id.btn_batch_download);
        // Nothing has been tapped in the list yet, so the download button only raises this toast
        // and the screen stays open.
        assertEquals("你未选择要下载的音频", Screens.toast());
        assertEquals(BatchDownloadActivity.class, Host.settle(batch).getClass());

        // no free space on the phone
        Ui.tap(batch, R.id.btn_selectall);
        // Screens.freeSpace was not called here, so after select-all the download stops at the
        // storage check.
        Ui.tap(batch, R.id.btn_batch_download);
        assertEquals("手机存储空间不足", Screens.toast());
        AudioModel first = new AudioModel();
        first.setId(2301);
        // An AudioModel built with only id 2301 is enough for the DAO lookup, and -1 means no
        // download state was recorded for it.
        assertEquals(-1, new DownloadDao(batch).getDownloadStatus(first));
    }
}
