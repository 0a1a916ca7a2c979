/*
 * A Robolectric test of pull-to-refresh on the base content fragment shown on the main screen.
 * pull imitates a finger with one down, sixteen moves and one up event. The server is down during
 * the pull, which must swap the refresh view for the no-network view with its description text. A
 * tap on that view, with the server back, must restore the refresh view and load content
 * containing 唐诗.
 */
package com.wellenor.base.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The base screen with pull-to-refresh (BaseRefreshContentFragment), on the Now tab. */
@RunWith(RobolectricTestRunner.class)
public class RefreshContentTest {
    static {
        Host.server();
    }

    @Test
    public void pullWithTheServerDownShowsNoNetworkAndATapRetries() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        View refresh = main.findViewById(R.id.view_refresh);
        // The server is down only for the pull and its settling, and is restored in finally even
        // if either step throws.
        Host.server().setDown(true);
        try {
            pull(refresh);
            Host.settle(main);
        } finally {
            Host.server().setDown(false);
        }
        View noNetwork = main.findViewById(R.id.view_no_network);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());
        // The shown description must be exactly the pagetip_nonetwork string resource.
        assertEquals(main.getString(R.string.pagetip_nonetwork), ((TextView) main.findViewById(R.id.tv_noNetWorkDesc)).getText().toString());

        // The server is up again by now, so the tap's retry succeeds and the content comes back.
        Ui.tap(main, R.id.view_no_network);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertTrue(Host.texts(main).contains("唐诗"));
    }

    /** A finger pulling the list down from its top. */
    private static void pull(View view) {
        // Every event shares the down time t; only the event time moves forward, so the events
        // form one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Sixteen moves, from y=40 to y=640 in 40-pixel steps, each timed y milliseconds after the
        // down, at a fixed x of 100.
        for (int y = 40; y <= 640; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Released at t+700 at y=640, a drag of 630 pixels from the down point at y=10.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 640, 0));
    }
}
