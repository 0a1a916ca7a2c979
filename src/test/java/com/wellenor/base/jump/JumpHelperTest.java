/*
 * A Robolectric test of JumpHelper.dispatchActionFull called from the signed-in main screen. Each
 * row of a table gives an action code, an id and the activity class the call must start.
 * next(steps) idles the main looper and polls the shadow application for started intents. Further
 * checks cover the browser flag, two tab switches on the main ViewPager, the ended-event toast,
 * codes that open nothing, and the upgrade dialog for an unknown code. The calls share one main
 * screen and run in order, so each check sees the state the previous ones left.
 */
package com.wellenor.base.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** JumpHelper.dispatchActionFull: what each action code opens, from the main screen (21, sign-in: SigninTest). */
@RunWith(RobolectricTestRunner.class)
public class JumpHelperTest {
    static {
        Host.server();
    }

    @Test
    public void eachActionCodeOpensItsTarget() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        // One page url on the test server is passed to every action; only the web-based targets
        // use it.
        String web = Host.server().url() + "wiki/page.html";
        // Each row: action code, id passed with it, and the simple class name the started intent
        // must have.
        Object[][] codes = {
                {0, 101, "AlbumActivity"}, {2, 0, "NormalWebActivity"}, {4, 2001, "LyricActivity"},
                {5, 5103, "StoreActivity"}, {7, 0, "ForumActivity"}, {10, 11, "FansPartyActivity"},
                {12, 0, "MeBuyActivity"}, {13, 11, "AnchorNewActivity"}, {16, 301, "NewMaterialDetailActivity"},
                {17, 0, "NormalWebActivity"}, {18, 5601, "StoreActivity"},
                {22, 1, "MessageDetailActivity"}, {23, 0, "NormalWebActivity"}, {25, 0, "NormalWebActivity"},
                {26, 102, "AlbumActivity"}, {27, 0, "NormalWebActivity"}, {28, 0, "NormalWebActivity"},
                {29, 0, "FeedbackActivity"}, {30, 401, "StoreActivity"}, {31, 0, "NiushiActivity"},
                {33, 0, "AnchorGroupActivity"}, {34, 0, "FansCircleActivity"}, {35, 0, "CouponActivity"},
                {36, 402, "StoreActivity"}, {38, 0, "FullScreenWebviewActivity"}, {39, 2, "WareListActivity"},
                {40, 801, "NiushiPersonActivity"},
        };
        for (Object[] code : codes) {
            JumpHelper.dispatchActionFull(main, (int) code[0], (int) code[1], web, 0, 0, 0, "title");
            // Up to 200 steps of 50 ms, about ten seconds, for the target to be started.
            Intent opened = next(200);
            assertNotNull("action " + code[0], opened);
            // Matching on a dot plus the name means StoreActivity does not also match a class such
            // as XStoreActivity.
            assertTrue("action " + code[0] + " opened " + opened, opened.getComponent().getClassName().endsWith("." + code[2]));
        }
        // Browser 1 hands the page to the phone's browser.
        JumpHelper.dispatchActionFull(main, 2, 0, web, 1, 0, 0, null);
        // With the browser flag set to 1, action 2 starts an ACTION_VIEW intent instead of the
        // in-app web screen.
        assertEquals(Intent.ACTION_VIEW, next(200).getAction());
        // 32 switches the main screen's tab; 22 with no message type opens its message tab.
        ViewPager tabs = main.findViewById(com.valvofen.Bee.R.id.vp_mainpages);
        JumpHelper.dispatchActionFull(main, 32, 0, web, 0, 0, 0, null);
        // Settling runs the tab switch before the ViewPager's current item is read.
        Host.settle(main);
        assertEquals(1, tabs.getCurrentItem());
        JumpHelper.dispatchActionFull(main, 22, 0, web, 0, 0, 0, null);
        // The message tab is reached asynchronously, so the test waits for index 4 rather than
        // reading it at once.
        Ui.waitFor(() -> tabs.getCurrentItem() == 4);
        assertEquals(4, tabs.getCurrentItem());
        // Ended events only say so; -1 and 14 do nothing; an unknown code asks for an upgrade.
        for (int code : new int[]{11, 15, 20, 24}) {
            JumpHelper.dispatchActionFull(main, code, 0, web, 0, 0, 0, null);
            // Ui.toast gives the text checked after each of the four codes; each must show the
            // ended-event text.
            assertEquals("活动已结束", Ui.toast());
        }
        JumpHelper.dispatchActionFull(main, -1, 0, web, 0, 0, 0, null);
        JumpHelper.dispatchActionFull(main, 14, 0, web, 0, 0, 0, null);
        // A single 20-step poll, about one second, covers both -1 and 14; any start from either
        // fails here.
        assertNull(next(20));
        JumpHelper.dispatchActionFull(main, 99, 0, web, 0, 0, 0, null);
        // The unknown code 99 shows a common dialog whose description begins with the
        // unsupported-version text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_desc);
        assertTrue(message.getText().toString().startsWith("目前版本不支持"));
    }

    /** The next activity the program starts (not started here), or null when none comes in that many 50 ms steps. */
    private static Intent next(int steps) throws InterruptedException {
        // Each step first idles the main looper so posted work can start its activity, then takes
        // the oldest started intent the shadow application still holds. Intents left unconsumed
        // from earlier calls would be returned before new ones.
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
