/*
 * Drives the week list screen end to end under Robolectric. It signs in, opens the screen from the
 * main activity, checks the Monday-first day headers, and checks that the pager starts on today's
 * page with today's date as its title. It then clicks the third row of the audio list on the shown
 * page and expects the shared player to be playing that row's audio. dayTitle maps a pager index
 * to its date title view, and shownPage finds the page whose left edge matches the pager's scroll
 * offset.
 */
package com.wellenor.modulenow.weeklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.modulenow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import cn.velnelor.lib_musicplayer.MusicPlayer;
import cn.velnelor.lib_musicplayer.config.PlayerState;

@RunWith(RobolectricTestRunner.class)
public class WeekListTest {
    static {
        // Called in the static initializer, so it runs when the class loads and before any test
        // method.
        Host.server();
    }

    @Test
    public void weekListPlaysTodaysAudio() throws Exception {
        Activity main = Ui.signIn("13800000003", "now333");
        Activity week = Ui.tap(main, R.id.btn_more);
        assertEquals(WeekListActivity.class, week.getClass());
        // Seven days, Monday first, today selected.
        assertEquals("周一", ((TextView) week.findViewById(R.id.tv_weeklist_w0)).getText().toString());
        ViewPager pager = week.findViewById(R.id.viewpager);
        // Maps Calendar's Sunday=1..Saturday=7 onto a Monday-first index 0..6. For example, Monday
        // (2) gives (2+5)%7=0 and Sunday (1) gives (1+5)%7=6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(today, pager.getCurrentItem());
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)),
                ((TextView) week.findViewById(dayTitle(today))).getText().toString());

        ListView list = shownPage(pager).findViewById(R.id.lv_nowaudio);
        assertEquals(3, list.getCount());
        // getChildAt counts laid-out child views, so this relies on all three rows being on
        // screen; index 2 is the third row.
        View row = list.getChildAt(2);
        String name = ((TextView) row.findViewById(R.id.tv_item_nowaudio_title)).getText().toString();
        // The row's position is also passed as its id.
        list.performItemClick(row, 2, 2);
        // Lets the work queued by the click run before the player's state is read.
        Host.settle(week);
        assertEquals(name, MusicPlayer.getPlayerInfo().getNowPlayingAudio().getName());
        assertEquals(PlayerState.STATE_PLAYING, MusicPlayer.getPlayerInfo().getPlayerState());
    }

    private static int dayTitle(int day) {
        // The array index is the pager position; an index outside 0..6 throws
        // ArrayIndexOutOfBoundsException.
        return new int[]{R.id.tv_weeklist_0, R.id.tv_weeklist_1, R.id.tv_weeklist_2, R.id.tv_weeklist_3,
                R.id.tv_weeklist_4, R.id.tv_weeklist_5, R.id.tv_weeklist_6}[day];
    }

    /** The pager's page now on screen. */
    private static ViewGroup shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays its pages side by side and scrolls itself, so the shown page is the
            // child whose left edge equals the scroll offset. For example, with 1080 px pages and
            // page 3 shown, scrollX is 3240.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ViewGroup) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }
}
