/*
 * A Robolectric test of the application's crash handler. It throws an uncaught exception on a new
 * thread while the login screen is showing. It then expects a CrashMonitor log entry with the
 * message onSilentRecover, exactly one toast, and the login screen still not finishing.
 */
package com.wellenor.base.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** BaseApplication's crash handler (CrashMonitor): an exception nobody catches on a worker thread. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    static {
        Host.server();
    }

    @Test
    public void aWorkersExceptionIsCaughtAndTheAppGoesOn() throws Exception {
        // Launched signed out, so the screen that must survive is the login screen.
        Activity login = Host.settle(Host.launch());
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        worker.start();
        // join makes sure the exception has been thrown and handled before the toast wait begins.
        worker.join();
        Ui.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // Silent recovery: logged, the user told by a toast, the screen still there.
        boolean recovered = false;
        // Any single onSilentRecover entry among the CrashMonitor logs is enough; the |= keeps a
        // match once one has been found.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashMonitor")) {
            recovered |= "onSilentRecover".equals(item.msg);
        }
        assertTrue(recovered);
        // Exactly one toast, so the crash was reported once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
    }
}
