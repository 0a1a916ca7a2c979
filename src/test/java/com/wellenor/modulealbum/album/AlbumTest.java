/*
 * Tests album pages opened through Screens.openAlbum: album 101's intro in the WebView and its
 * audio rows, starting playback from a row or from the first audio, a subscription that must
 * survive reopening the page, the locked album 103 with its buy bar, trial and unpaid order, and
 * album 102's batch download that needs a share first. State is read from MusicPlayer's
 * PlayerInfo, from drawable resource ids through Robolectric shadows and from the Screens text
 * helpers; finishing and reopening a page makes it load its state again.
 */
package com.wellenor.modulealbum.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.Screens;
import com.wellenor.modulealbum.album.audios.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.velnelor.lib_musicplayer.MusicPlayer;
import cn.velnelor.lib_musicplayer.bean.PlayerInfo;

/** An album page: intro and audios, playing, subscribing, the locked album and the shared batch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AlbumTest {
    static {
        Host.server();
    }

    @Test
    public void introAndAudiosShowAndATapPlaysTheAlbum() throws Exception {
        Activity album = Screens.openAlbum(Ui.signIn("13800000001", "123456"), 101);
        List<String> shown = Screens.texts(album.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("唐诗朗读") && shown.contains("简介") && shown.contains("节目"));
        // The WebView is the first child of the x5webview_intro container, and its shadow records
        // the HTML passed to loadDataWithBaseURL.
        WebView intro = (WebView) ((ViewGroup) album.findViewById(R.id.x5webview_intro)).getChildAt(0);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("唐诗名篇朗读"));

        Screens.row(Screens.audios(album), "静夜思").performClick();
        Host.settle(album);
        PlayerInfo info = MusicPlayer.getPlayerInfo();
        assertEquals("静夜思", info.getNowPlayingAudio().getName());
        // Tapping one row queues the whole album, all 4 audios, and starts at the tapped one.
        assertEquals(4, info.getPlayList().size());
        // The playing bar marks the row of the audio now playing.
        assertEquals(View.VISIBLE, Screens.row(Screens.audios(album), "静夜思").findViewById(R.id.view_playingbar).getVisibility());
    }

    @Test
    public void openToPlayPlaysAllFromTheFirst() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        JumpHelper.openNewAlbumAndPlay(main, 104);
        Host.settle(main);
        PlayerInfo info = MusicPlayer.getPlayerInfo();
        assertEquals("早安儿歌", info.getNowPlayingAudio().getName());
        assertEquals(4, info.getPlayList().size());
    }

    private static int subscriptionIcon(Activity album) {
        ImageView button = album.findViewById(R.id.btn_subscription);
        // Compares by the drawable's source resource id, which is how the subscribed and
        // unsubscribed icons are told apart.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void subscribeAndUnsubscribeAreKeptByTheServer() throws Exception {
        Activity main = Ui.signIn("13800000002", "abcdef");
        Activity album = Screens.openAlbum(main, 102);
        assertEquals(R.drawable.albumaudio_subscription_unable_icon, subscriptionIcon(album));
        // A bare performClick without settling, so the next check sees the icon before the request
        // returns.
        album.findViewById(R.id.btn_subscription).performClick();
        // the icon shows the new state at once, before the server answers
        assertEquals(R.drawable.albumaudio_subscription_able_icon, subscriptionIcon(album));
        // Settling lets the subscribe request finish; reopening album 102 then shows what the
        // server kept.
        Host.settle(album);
        album.finish();
        album = Screens.openAlbum(main, 102);
        assertEquals(R.drawable.albumaudio_subscription_able_icon, subscriptionIcon(album));

        // The second tap unsubscribes; the reopened page must show the unsubscribed icon again.
        Ui.tap(album, R.id.btn_subscription);
        album.finish();
        album = Screens.openAlbum(main, 102);
        assertEquals(R.drawable.albumaudio_subscription_unable_icon, subscriptionIcon(album));
    }

    @Test
    public void lockedAlbumOffersTheTrialAndABuyThatStaysUnpaid() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        Activity album = Screens.openAlbum(main, 103);
        assertEquals(View.VISIBLE, album.findViewById(R.id.view_bottomBuyBar).getVisibility());
        // texts on a TextView yields that view's own text first.
        assertEquals("29.90", Screens.texts(album.findViewById(R.id.tv_price)).get(0));

        Screens.row(Screens.audios(album), "画蛇添足").performClick();
        Host.settle(album);
        // Tapping a locked audio shows a dialog asking to buy; it is dismissed before the test
        // goes on.
        assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("购买后收听全部内容"));
        Screens.dialog().dismiss();

        Ui.tap(album, R.id.btn_tryout);
        // The trial plays 守株待兔, not the locked 画蛇添足 that was tapped.
        assertEquals("守株待兔", MusicPlayer.getPlayerInfo().getNowPlayingAudio().getName());

        album.findViewById(R.id.btn_buy).performClick();
        Activity store = Host.settle(album);
        // The buy button opens the store on the order-detail URL.
        assertTrue(store.getIntent().getStringExtra("url").startsWith(StoreApi.orderDetail));
        store.finish();
        // Leaving the store without paying must keep the album locked, so the buy bar is still
        // there after reopening.
        album = Screens.openAlbum(main, 103);
        assertEquals(View.VISIBLE, album.findViewById(R.id.view_bottomBuyBar).getVisibility());
    }

    @Test
    public void batchDownloadOfAnAlbumThatAsksForAShareWaitsForIt() throws Exception {
        Activity album = Screens.openAlbum(Ui.signIn("13800000001", "123456"), 102);
        Ui.tap(album, R.id.btn_batchdownload);
        // Picks WeChat Moments in the share dialog; the share does not complete here, so batch
        // download must not start.
        Screens.dialog().findViewById(R.id.btn_share_wechatmonent).performClick();
        Host.settle(album);
        assertEquals("要分享成功才能开启批量下载呦", Screens.toast());
        // Settling again must leave the album on top: no download screen opens.
        assertEquals(AlbumActivity.class, Host.settle(album).getClass());
    }
}
