/*
 * Checks the Me tab's download manager under Robolectric. downloadTwoAndOpenTheManager clears
 * earlier downloads, signs in, downloads two audios from album 101 and waits for both files. It
 * keeps them in first and second, and the main screen in main, so later steps can reopen the
 * manager through openTheManager. The tests then play an album offline, create bags and move
 * downloaded audios into them, and delete an audio and then its album in batch. They check the
 * files on disk as well as the lists, which are reached through list.
 */
package com.wellenor.moduleme.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.modulealbum.Screens;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.download.addtobag.DownloadAddToBagActivity;
import com.wellenor.moduleme.download.albumable.DownloadAlbumAbleFragment;
import com.wellenor.moduleme.download.audios.DownloadAudiosActivity;
import com.wellenor.moduleme.download.audiosbatch.DownloadAudioBatchActivity;
import com.wellenor.moduleme.download.bagable.DownloadBagAbleFragment;
import com.wellenor.moduleme.download.bagbatch.DownloadBagBatchActivity;
import com.wellenor.moduleme.main.gk.MeFragmentGK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import cn.velnelor.lib_musicplayer.MusicPlayer;

/** The download manager of the Me tab: downloaded albums, bags, an album's audios and their batch edits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DownloadManagerTest {
    static {
        // Runs in the class initializer, so the server exists before any test signs in.
        Host.server();
    }

    /**
     * Set by downloadTwoAndOpenTheManager: openTheManager reads main, and the tests read the two
     * files to check playback and deletion.
     */
    private Activity main;
    private File first;
    private File second;

    /** Downloads two audios of 唐诗朗读 from its page, then opens the Me tab's download manager. */
    private Activity downloadTwoAndOpenTheManager() throws Exception {
        // Starts from no downloads, so the manager's lists hold only what this test fetches.
        Screens.freshDownloads();
        main = Ui.signIn("13800000001", "123456");
        Activity album = Screens.openAlbum(main, 101);
        // Screens.more opens the named audio's more dialog and taps its download button.
        Screens.more(album, "春晓", com.wellenor.modulealbum.R.id.btn_dialog_more_download);
        Screens.more(album, "静夜思", com.wellenor.modulealbum.R.id.btn_dialog_more_download);
        // waitFor returns each media file once it exists, and the album screen is finished only
        // after both are present.
        first = Screens.waitFor(album, Screens.downloadedFile("media/a2001.mp3"));
        second = Screens.waitFor(album, Screens.downloadedFile("media/a2002.mp3"));
        album.finish();
        return openTheManager();
    }

    private Activity openTheManager() throws Exception {
        // The Me tab's fragment holds the download button, and settling returns the activity it
        // opens.
        MeFragmentGK me = Screens.tab(main, "我的", MeFragmentGK.class);
        me.getView().findViewById(R.id.btn_download).performClick();
        Activity manager = Host.settle(main);
        assertEquals(DownloadActivity.class, manager.getClass());
        return manager;
    }

    /**
     * page picks the fragment whose list is searched, since the album and bag pages both use the
     * rv_bag id.
     */
    private static ViewGroup list(Activity activity, Class<? extends android.support.v4.app.Fragment> page) {
        return Screens.fragment(activity, page).getView().findViewById(R.id.rv_bag);
    }

    @Test
    public void downloadedAlbumPlaysItsAudiosOffline() throws Exception {
        Activity manager = downloadTwoAndOpenTheManager();
        Screens.row(list(manager, DownloadAlbumAbleFragment.class), "唐诗朗读").performClick();
        Activity audios = Host.settle(manager);
        assertEquals(DownloadAudiosActivity.class, audios.getClass());
        List<String> shown = Screens.texts(audios.findViewById(R.id.rv_audios));
        // Only the two downloaded audios appear; 咏鹅 from the same album was not downloaded.
        assertTrue(shown.toString(), shown.contains("春晓") && shown.contains("静夜思") && !shown.contains("咏鹅"));

        Screens.row(audios.findViewById(R.id.rv_audios), "静夜思").performClick();
        Host.settle(audios);
        assertEquals("静夜思", MusicPlayer.getPlayerInfo().getNowPlayingAudio().getName());
        // The player's url for the audio is the downloaded file's absolute path, so playback reads
        // from disk.
        assertEquals(second.getAbsolutePath(), MusicPlayer.getPlayerInfo().getNowPlayingAudio().getUrl());
    }

    private static void newBag(Activity manager, String name) throws Exception {
        // Clicks new-folder on the bags page, fills the name field of the open dialog and
        // confirms, settling after each click.
        Screens.fragment(manager, DownloadBagAbleFragment.class).getView().findViewById(R.id.btn_newfolder).performClick();
        Host.settle(manager);
        ((TextView) Screens.dialog().findViewById(R.id.et_dialog_editbag_content)).setText(name);
        Screens.dialog().findViewById(R.id.tv_bag_edittext_confirm).performClick();
        Host.settle(manager);
    }

    @Test
    public void newBagTakesAudiosMovedFromAnAlbum() throws Exception {
        Activity manager = downloadTwoAndOpenTheManager();
        newBag(manager, " ");
        // A blank name is refused with a toast, and the test dismisses the dialog itself before
        // the next try.
        assertEquals("名称不能为空哦", Screens.toast());
        Screens.dialog().dismiss();
        newBag(manager, "睡前");
        assertTrue(Screens.texts(list(manager, DownloadBagAbleFragment.class)).contains("睡前"));
        newBag(manager, "睡前");
        // A second bag with the same name is refused with a toast that names it.
        assertEquals("已存在文件夹“睡前”", Screens.toast());

        Screens.row(list(manager, DownloadAlbumAbleFragment.class), "唐诗朗读").performClick();
        Activity audios = Host.settle(manager);
        Activity batch = Ui.tap(audios, R.id.btn_batch);
        assertEquals(DownloadAudioBatchActivity.class, batch.getClass());
        Ui.tap(batch, R.id.btn_selectall);
        Activity addToBag = Ui.tap(batch, R.id.btn_addtobag);
        assertEquals(DownloadAddToBagActivity.class, addToBag.getClass());
        // After select all, choosing the bag's row adds both audios, shows the toast and finishes
        // the add screen.
        Screens.row(addToBag.findViewById(R.id.rv_bag), "睡前").performClick();
        Host.settle(addToBag);
        assertEquals("添加成功", Screens.toast());
        assertTrue(addToBag.isFinishing());
        // Finishing the batch and audios screens, then settling, brings the manager back so its
        // bag list can be used.
        batch.finish();
        audios.finish();

        Host.settle(manager);
        Screens.row(list(manager, DownloadBagAbleFragment.class), "睡前").performClick();
        Activity bag = Host.settle(manager);
        List<String> shown = Screens.texts(bag.findViewById(R.id.rv_audios));
        assertTrue(shown.toString(), shown.contains("春晓") && shown.contains("静夜思"));
    }

    @Test
    public void batchEditsDeleteAnAudioAndThenTheAlbum() throws Exception {
        Activity manager = downloadTwoAndOpenTheManager();
        Screens.row(list(manager, DownloadAlbumAbleFragment.class), "唐诗朗读").performClick();
        Activity audios = Host.settle(manager);
        Activity batch = Ui.tap(audios, R.id.btn_batch);
        Screens.row(batch.findViewById(R.id.rv_audio), "春晓").performClick();
        Ui.tap(batch, R.id.btn_delete);
        Screens.dialog().findViewById(R.id.tv_dialog_audiodelete_confirm).performClick();
        Host.settle(batch);
        assertFalse(first.exists());
        // Deleting one audio removes its file and leaves only 静夜思 in the batch list.
        assertEquals(List.of("静夜思"), Screens.texts(batch.findViewById(R.id.rv_audio)));
        batch.finish();
        audios.finish();

        Host.settle(manager);
        // The album page's own batch button opens the batch screen for downloaded albums.
        Screens.fragment(manager, DownloadAlbumAbleFragment.class).getView().findViewById(R.id.btn_batch).performClick();
        Activity bags = Host.settle(manager);
        assertEquals(DownloadBagBatchActivity.class, bags.getClass());
        Screens.row(bags.findViewById(R.id.rv_batch), "唐诗朗读").performClick();
        Ui.tap(bags, R.id.btn_delete);
        Screens.dialog().findViewById(R.id.tv_dialog_audiodelete_confirm).performClick();
        Host.settle(bags);
        // Deleting the album removes the remaining file and finishes the batch screen.
        assertFalse(second.exists());
        assertTrue(bags.isFinishing());
        // The manager is finished and opened again, so the album list is rebuilt and must no
        // longer show 唐诗朗读.
        manager.finish();
        Activity again = openTheManager();
        assertFalse(Screens.texts(list(again, DownloadAlbumAbleFragment.class)).contains("唐诗朗读"));
    }
}
