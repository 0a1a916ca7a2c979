/*
 * Checks the speed button on the player screen for two accounts: the first steps MusicPlayer's
 * play speed from 1.0 to 1.25 to 1.5, the second gets a confirm dialog that opens StoreActivity on
 * the server's vip/buy/ page while the speed stays 1.0. playerScreen reaches that screen by
 * starting album 101 and tapping the mini bar.
 */
package com.wellenor.functionstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.modulestore.store.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.velnelor.lib_musicplayer.MusicPlayer;

/** Playback speed on the player screen: VIP members change it, others are sent to the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTest {
    static {
        Host.server();
    }

    /** Signs in, plays album 101 and opens the player screen from the mini bar. */
    private static Activity playerScreen(String phone, String password) throws Exception {
        Activity main = Ui.signIn(phone, password);
        JumpHelper.openNewAlbumAndPlay(main, 101);
        // Settling first lets the album start before the mini bar is tapped; the activity Ui.tap
        // returns is the player screen the tests then tap on.
        return Ui.tap(Host.settle(main), com.wellenor.base.R.id.bar_music);
    }

    @Test
    public void vipMemberStepsTheSpeed() throws Exception {
        Activity lyric = playerScreen("13800000021", "vip021");
        // A delta of 0 demands the exact value; 1.0, 1.25 and 1.5 are all exact in float, so the
        // comparison is reliable.
        assertEquals(1.0f, MusicPlayer.getPlayerInfo().getPlaySpeed(), 0);
        lyric = Ui.tap(lyric, com.wellenor.moduleother.R.id.btn_speed);
        assertEquals(1.25f, MusicPlayer.getPlayerInfo().getPlaySpeed(), 0);
        Ui.tap(lyric, com.wellenor.moduleother.R.id.btn_speed);
        assertEquals(1.5f, MusicPlayer.getPlayerInfo().getPlaySpeed(), 0);
    }

    @Test
    public void othersAreSentToTheVipPage() throws Exception {
        Activity lyric = playerScreen("13800000001", "123456");
        lyric = Ui.tap(lyric, com.wellenor.moduleother.R.id.btn_speed);
        Activity store = Ui.tapInDialog(lyric, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        assertEquals(StoreActivity.class, store.getClass());
        assertTrue(store.getIntent().getStringExtra("url").startsWith(Host.server().url() + "vip/buy/"));
        // Being sent to the VIP page must leave the speed unchanged.
        assertEquals(1.0f, MusicPlayer.getPlayerInfo().getPlaySpeed(), 0);
    }
}
