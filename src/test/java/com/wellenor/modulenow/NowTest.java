/*
 * Signs in as one user and checks the Now tab of the main screen. It covers the shortcut and unit
 * texts, three audios of the day drawn from a known set of titles, and a banner with two pages. It
 * follows the album, store, collect-bag and download-bag targets each item opens. It also checks
 * that tapping a day's audio opens the lyric screen playing that audio. For the download-bag case,
 * an audio is first written into the local download tables and an event is posted before the tab
 * is settled and tapped.
 */
package com.wellenor.modulenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.event.EventSender;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.dao.AudioBagDao;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.wellenor.modulealbum.album.audios.AlbumActivity;
import com.wellenor.moduleme.collect.audios.CollectBagAudiosActivity;
import com.wellenor.moduleme.download.audios.DownloadAudiosActivity;
import com.wellenor.moduleother.lyric.LyricActivity;
import com.wellenor.modulestore.store.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.velnelor.lib_musicplayer.MusicPlayer;

/** The Now tab (tab 0 of the main screen), signed in as the data file's user 3; a tall screen shows every unit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class NowTest {
    static {
        Host.server();
    }

    @Test
    public void nowTabShowsShortcutsUnitsAndTodaysAudios() throws Exception {
        Activity main = Ui.signIn("13800000003", "now333");
        // The tab's units fill in after sign-in, so reading waits until 推荐好课 appears.
        Ui.waitFor(() -> Host.texts(main).contains("推荐好课"));
        List<String> texts = Host.texts(main);
        assertTrue(texts.containsAll(List.of("签到", "唐诗", "好课", "消息")));
        assertTrue(texts.containsAll(List.of("推荐好课", "古诗精讲课", "99.00", "原价¥199.00", "专辑推荐", "唐诗朗读", "每天一首唐诗")));
        // Today's three audios, one a period, which the server takes from the week album (104).
        List<String> week = List.of("早安儿歌", "晨读古文", "午间故事", "晚安故事");
        for (int id : new int[]{R.id.tv_title0, R.id.tv_title1, R.id.tv_title2}) {
            assertTrue(week.contains(((android.widget.TextView) main.findViewById(id)).getText().toString()));
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_bannerview).getVisibility());
        // The banner's adapter must hold exactly two pages.
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.banner_bannerview)).getAdapter().getCount());
    }

    @Test
    public void eachItemOpensItsTarget() throws Exception {
        Activity main = Ui.signIn("13800000003", "now333");
        ViewGroup banner = main.findViewById(R.id.banner_bannerview);
        // The first banner page opens album 101.
        banner.getChildAt(0).performClick();
        assertAlbum(101, Host.settle(main));
        assertAlbum(101, Ui.tapText(main, "唐诗"));
        assertAlbum(102, Ui.tapText(main, "英语儿歌"));
        Activity store = Ui.tapText(main, "古诗精讲课");
        assertEquals(StoreActivity.class, store.getClass());
        // The store screen gets the goods page in its "url" extra.
        assertTrue(store.getIntent().getStringExtra("url").contains("store_goodsdetail.html?gid=5401"));

        // The "mine" unit: the user's collect bags, then the download bags on this phone.
        Ui.tap(main, R.id.btn_mine_collect);
        // In the collect unit, tapping the bag name opens that bag, passed as a CollectBagModel
        // extra.
        Activity bag = Ui.tapText(main, "睡前听");
        assertEquals(CollectBagAudiosActivity.class, bag.getClass());
        assertEquals("睡前听", ((CollectBagModel) bag.getIntent().getSerializableExtra("collectBagModel")).getName());

        // A downloaded audio is built by hand, with its file URL on the test server.
        AudioModel audio = new AudioModel();
        audio.setId(2301);
        audio.setName("早安儿歌");
        audio.setAlbumId(104);
        audio.setUrlsHttps(new String[]{Host.server().url() + "media/a2301.mp3"});
        new DownloadDao(RuntimeEnvironment.getApplication()).insertAudio(audio);
        // Puts audio 2301 in bag -1, the id the opened download bag must carry below.
        new AudioBagDao(RuntimeEnvironment.getApplication()).addAudioToBag(2301, -1, 1);
        // The event is posted and the tab settled before the download unit is tapped.
        EventSender.postEvent(200019);
        Host.settle(main);
        Ui.tap(main, R.id.btn_mine_download);
        Activity downloads = Ui.tapText(main, "我的下载");
        assertEquals(DownloadAudiosActivity.class, downloads.getClass());
        assertEquals(-1, ((DownloadBagModel) downloads.getIntent().getSerializableExtra("downloadBagModel")).getId());
    }

    @Test
    public void todaysAudioPlays() throws Exception {
        Activity main = Ui.signIn("13800000003", "now333");
        // The title is read before the tap, so it can be compared with what the player reports.
        String title = ((android.widget.TextView) main.findViewById(R.id.tv_title1)).getText().toString();
        Activity lyric = Ui.tap(main, R.id.btn_nowaudio1);
        assertEquals(LyricActivity.class, lyric.getClass());
        assertEquals(title, MusicPlayer.getPlayerInfo().getNowPlayingAudio().getName());
    }

    /**
     * Checks the screen class and its albumId extra; the default of 0 makes a missing extra fail
     * for any nonzero id.
     */
    private static void assertAlbum(int albumId, Activity top) {
        assertEquals(AlbumActivity.class, top.getClass());
        assertEquals(albumId, top.getIntent().getIntExtra("albumId", 0));
    }
}
