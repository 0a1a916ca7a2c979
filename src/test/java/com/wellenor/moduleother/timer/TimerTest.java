/*
 * Checks the sleep timer against the player's shared state. playing starts album 101 and returns
 * the main screen. choose opens the timer from the Me tab, checks that some choices are listed,
 * taps one by its text and expects the screen to close. wait advances the main looper's clock by
 * whole minutes and then lets queued work run. One test lets a 10-minute timer run out and expects
 * a pause; the other turns the timer off and expects playback to go on past ten minutes.
 */
package com.wellenor.moduleother.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.jump.JumpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import cn.velnelor.lib_musicplayer.MusicPlayer;
import cn.velnelor.lib_musicplayer.config.PlayerState;

/** The sleep timer screen, opened from the Me tab while an album plays. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    static {
        Host.server();
    }

    /** Signs in and plays album 101; returns the main screen. */
    private static Activity playing() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        JumpHelper.openNewAlbumAndPlay(main, 101);
        Host.settle(main);
        // The timer button is tapped on main, so main is returned rather than the album screen on
        // top.
        return main;
    }

    /** Opens the timer screen from the Me tab and picks a choice, which closes it. */
    private static void choose(Activity main, String choice) throws Exception {
        Activity timer = Ui.tap(main, com.wellenor.moduleme.R.id.btn_timer);
        assertEquals(TimerActivity.class, timer.getClass());
        assertTrue(Host.texts(timer).containsAll(Arrays.asList("不开启", "10分钟", "60分钟")));
        Ui.tapText(timer, choice);
        assertTrue(timer.isFinishing());
    }

    private static void wait(Activity main, int minutes) throws Exception {
        // idleFor moves the main looper's clock forward and runs the tasks due in that span, so
        // delayed timer posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        Host.settle(main);
    }

    private static PlayerState state() {
        return MusicPlayer.getPlayerInfo().getPlayerState();
    }

    @Test
    public void playbackPausesWhenTheTimerRunsOut() throws Exception {
        Activity main = playing();
        choose(main, "10分钟");
        // At nine minutes the 10-minute timer has not yet run out.
        wait(main, 9);
        assertEquals(PlayerState.STATE_PLAYING, state());
        // The tenth minute reaches the timer's end.
        wait(main, 1);
        // the player's service takes the pause on its own thread
        Ui.waitFor(() -> state() == PlayerState.STATE_PAUSE);
        assertEquals(PlayerState.STATE_PAUSE, state());
    }

    @Test
    public void offCancelsTheTimerAndPlaybackGoesOn() throws Exception {
        Activity main = playing();
        choose(main, "10分钟");
        // Choosing off replaces the timer that is running.
        choose(main, "不开启");
        assertEquals(PlayerState.STATE_PLAYING, state());
        // Eleven minutes goes past the point where the cancelled timer would have fired.
        wait(main, 11);
        assertEquals(PlayerState.STATE_PLAYING, state());
    }
}
