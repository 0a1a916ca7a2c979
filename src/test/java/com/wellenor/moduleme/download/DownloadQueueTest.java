/*
 * Drives the download manager's downloading list in Robolectric. It signs in, queues two downloads
 * from two album screens, and opens the manager from the Me tab. It then presses the batch button
 * twice to check that the label flips between pausing and starting everything. Finally it clears
 * the list and checks that both target files are gone. Every click is followed by a Host.settle
 * call before any text is read.
 */
package com.wellenor.moduleme.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.modulealbum.Screens;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.download.unable.DownloadUnableFragment;
import com.wellenor.moduleme.main.gk.MeFragmentGK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** The downloading tab of the download manager: a long download and one waiting behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DownloadQueueTest {
    static {
        // Runs once when the class loads, so it comes before the runner calls any test.
        Host.server();
    }

    @Test
    public void queueIsPausedStartedAgainAndCleared() throws Exception {
        // Called before anything is queued, so the rows checked later come only from the two
        // downloads added here.
        Screens.freshDownloads();
        Activity main = Ui.signIn("13800000001", "123456");
        // the whole book takes the stand-in server about 40 s to send
        Activity book = Screens.openAlbum(main, 105);
        Screens.more(book, "长篇朗诵全本", com.wellenor.modulealbum.R.id.btn_dialog_more_download);
        Activity poems = Screens.openAlbum(main, 101);
        // This second download is queued while the first is still running, so one row is expected
        // to show the waiting text.
        Screens.more(poems, "咏鹅", com.wellenor.modulealbum.R.id.btn_dialog_more_download);

        MeFragmentGK me = Screens.tab(main, "我的", MeFragmentGK.class);
        me.getView().findViewById(R.id.btn_download).performClick();
        Activity manager = Host.settle(main);
        View queue = Screens.fragment(manager, DownloadUnableFragment.class).getView();
        ViewGroup rows = queue.findViewById(R.id.rv_downloading);
        // The row texts are the failure message, so a failure shows what the list actually held.
        assertTrue(Screens.texts(rows).toString(), Screens.texts(rows).contains("等待下载..."));
        assertEquals("全部暂停", Screens.texts(queue.findViewById(R.id.tv_batchstatetext)).get(0));

        // The first press pauses everything: both titles stay listed, but no row waits any more.
        queue.findViewById(R.id.btn_pauseall).performClick();
        Host.settle(manager);
        List<String> paused = Screens.texts(rows);
        assertTrue(paused.toString(), paused.contains("长篇朗诵全本") && paused.contains("咏鹅") && !paused.contains("等待下载..."));
        assertEquals("全部开始", Screens.texts(queue.findViewById(R.id.tv_batchstatetext)).get(0));

        // The same button pressed again starts everything, and the waiting row comes back behind
        // the running one.
        queue.findViewById(R.id.btn_pauseall).performClick();
        Host.settle(manager);
        assertEquals("全部暂停", Screens.texts(queue.findViewById(R.id.tv_batchstatetext)).get(0));
        assertTrue(Screens.texts(rows).contains("等待下载..."));

        // Clearing should leave the list empty, with the empty picture showing.
        queue.findViewById(R.id.btn_clear).performClick();
        Host.settle(manager);
        assertEquals(View.VISIBLE, queue.findViewById(R.id.img_empty).getVisibility());
        File whole = Screens.downloadedFile("media/a2401.mp3");
        // Gives work still running after the settle 500 ms before the files are checked.
        Thread.sleep(500);
        assertFalse(whole.exists());
        assertFalse(Screens.downloadedFile("media/a2003.mp3").exists());
    }
}
