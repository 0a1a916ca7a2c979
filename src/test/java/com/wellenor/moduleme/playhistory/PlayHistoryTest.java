/*
 * Plays two of the Now tab's audios, then opens the recent-play screen and checks that both are
 * listed, together with 每日晨读. It then checks that tapping a row plays that audio, and that
 * clearing through the toolbar and its confirm dialog leaves the empty view showing.
 */
package com.wellenor.moduleme.playhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.moduleme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp") // a tall phone: the lists' rows all show
public class PlayHistoryTest {
    static {
        Host.server();
    }

    @Test
    public void playedAudiosAndAlbumsShowAndCanBeCleared() throws Exception {
        Ui.newUser("13900000941", "pw0941");
        Activity main = Ui.signIn("13900000941", "pw0941");
        // Each tap opens a player screen, and going back returns to main before the next tap.
        Ui.back(Ui.tap(main, com.wellenor.modulenow.R.id.btn_nowaudio0), main);
        Ui.back(Ui.tap(main, com.wellenor.modulenow.R.id.btn_nowaudio1), main);
        // The titles are read from the player rather than fixed, so the check follows whatever
        // audios the tab offers.
        String first = PlayerFacade.getPlaylist().get(0).getName();
        String second = PlayerFacade.getCurrentAudio().getName();
        Activity history = Ui.tap(main, R.id.btn_recentplay);
        assertTrue(Host.texts(history).containsAll(Arrays.asList(first, second, "每日晨读")));
        // a row plays its audio
        Ui.tapRow(history, first);
        assertEquals(first, PlayerFacade.getCurrentAudio().getName());
        // The toolbar button asks for confirmation before the history is cleared.
        Ui.tap(history, com.wellenor.base.R.id.btn_toolbar_btn1);
        Ui.tapInDialog(history, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.view_empty).getVisibility());
    }
}
