package com.valvofen.Bee.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvofen.Bee.R;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.AppConfig;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.ui.dialog.UpdateDialog;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.modulealbum.album.audios.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: its tabs, the back key, and what it does on start. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    static {
        // Host.server starts the server only on its first call, so every test class can call it
        // safely.
        Host.server();
    }

    @Test
    public void theFiveTabsSwitch() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        ViewPager pages = main.findViewById(R.id.vp_mainpages);
        ViewGroup tabs = main.findViewById(R.id.tab_maintab);
        assertEquals(5, tabs.getChildCount());
        String[] fragments = {"NowFragment", "DiscoverFragment", "NiushiFragment", "MeFragmentGK", "MessageFragment"};
        // Walking from the last tab to the first makes each click select a different page from the
        // one before it.
        for (int i = 4; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            Host.settle(main);
            assertEquals(i, pages.getCurrentItem());
            // The page at index i must be produced by the expected fragment class, compared by
            // simple name.
            assertEquals(fragments[i], ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(i).getClass().getSimpleName());
        }
    }

    @Test
    public void backKeyOffersToCloseOrGoToBackground() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        // Only a key-down is sent. It opens the close dialog without finishing the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog close = ShadowDialog.getLatestDialog();
        assertFalse(main.isFinishing());
        // Its help button: how to keep playing in the background (a web page).
        close.findViewById(com.wellenor.base.R.id.btn_closeappdialog_qa).performClick();
        // settle starts the help screen that the button asked for and returns it.
        Activity help = Host.settle(main);
        assertTrue(help.getIntent().getStringExtra("url").contains("playbackground"));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        close = ShadowDialog.getLatestDialog();
        // Back again on the dialog: to the home screen, the app keeps running.
        close.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back press on the dialog itself starts a home-screen intent and dismisses the
        // dialog.
        Intent home = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(close.isShowing());
    }

    @Test
    public void startLoadsConfigPopupUserStateAndBadge() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        AppConfig config = AppConfig.getInstance();
        // Ui.waitFor gives up after about 10 s without failing, so a timeout only shows up in the
        // assertions below. The date checks wait until the daily VIP and device checks have stored
        // today's keys.
        Ui.waitFor(() -> popups() == 1 && DateUtils.getDateKey().equals(config.getValue("CK_LAST_CHECK_VIP_TIME", ""))
                && DateUtils.getDateString().equals(config.getValue("CK_CHECK_DEVICE_TIME", "")));
        assertEquals("Demo", config.getValue("CK_COMPANY_NAME", ""));
        assertEquals(0, config.getValue("CK_IS_VIP", -1));
        assertEquals(DateUtils.getDateKey(), config.getValue("CK_LAST_CHECK_VIP_TIME", ""));
        assertEquals(DateUtils.getDateString(), config.getValue("CK_CHECK_DEVICE_TIME", ""));
        assertEquals(View.VISIBLE, ((com.flyco.tablayout.CommonTabLayout) main.findViewById(R.id.tab_maintab)).c(4).getVisibility());
        // The pop-up ad, counted against its limits; its button runs its action (album 101).
        assertEquals(1, popups());
        // One showing raises both the daily count and the total count to 1.
        assertEquals(1, config.getValue("CK_COMMONNET_DIALOG_TODAY_SHOWTIMES", 0));
        assertEquals(1, config.getValue("CK_COMMONNET_DIALOG_TOTAL_SHOWTIMES", 0));
        View jump = ShadowDialog.getLatestDialog().findViewById(com.wellenor.base.R.id.btn_toJump);
        jump.performClick();
        // The jump button asks for AlbumActivity, which settle starts. The album id travels in the
        // "albumId" extra.
        Activity album = Host.settle(main);
        assertEquals(AlbumActivity.class, album.getClass());
        assertEquals(101, album.getIntent().getIntExtra("albumId", 0));
    }

    @Test
    public void popupShowsOnceADay() throws Exception {
        Ui.signIn("13800000001", "123456");
        // A second MainActivity starts in the same run. The counts staying at 1 shows that the
        // pop-up is not shown again that day.
        Host.settle(Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        assertEquals(1, popups());
        assertEquals(1, AppConfig.getInstance().getValue("CK_COMMONNET_DIALOG_TOTAL_SHOWTIMES", 0));
    }

    @Test
    public void anOlderAppIsOfferedTheUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A versionCode of 0 makes the installed app older than the one the server offers.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Ui.signIn("13800000001", "123456");
        // The update dialog may sit under another dialog, so the wait also ends once more than one
        // dialog has been shown.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog || ShadowDialog.getShownDialogs().size() > 1);
        UpdateDialog update = null;
        // Keeps the last UpdateDialog among all the dialogs shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            update = d instanceof UpdateDialog ? (UpdateDialog) d : update;
        }
        assertNotNull(update);
        update.findViewById(com.wellenor.base.R.id.tv_dialog_update_confirm).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Confirming opens the download with ACTION_VIEW on the server's URL followed by
        // "app/bee-1.0.apk".
        assertEquals(Host.server().url() + "app/bee-1.0.apk", download.getDataString());
    }

    @Test
    public void aChangedGradeOpensTheGradePicker() throws Exception {
        Ui.signIn("13800000002", "abcdef");
        // The grade kept on the phone differs from the server's now (1005).
        String user = (String) AppConfig.getInstance().getValue("gUser", "");
        // Rewrites the stored user JSON so its grade2 reads 1001 while the server still holds
        // 1005.
        AppConfig.getInstance().putValue("gUser", user.replace("\"grade2\":1005", "\"grade2\":1001"));
        // The new MainActivity notices the mismatch on start and opens the grade picker.
        Host.settle(Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        Ui.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(com.wellenor.base.R.id.lvGradeDialogListview) != null);
        Dialog grades = ShadowDialog.getLatestDialog();
        ListView list = grades.findViewById(com.wellenor.base.R.id.lvGradeDialogListview);
        // The picker lists six grades.
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void eventsAreSentToTheAnalyticsLog() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        // A batch goes up once it holds more than ten events; codes the config leaves out are dropped.
        ActionLogger.getInstance().log("banner", "audio_id", 1);
        for (int i = 0; i < 11; i++) {
            ActionLogger.getInstance().log("play", "audio_id", 2001 + i);
        }
        // The upload is asynchronous, so the test waits for the "play" batch to reach the server's
        // log. "start" comes from the sign-in and start-up itself.
        Ui.waitFor(() -> Host.server().loggedActions().contains("play"));
        assertTrue(Host.server().loggedActions().contains("start"));
        assertTrue(Host.server().loggedActions().contains("play"));
        assertFalse(Host.server().loggedActions().contains("banner"));
    }

    /**
     * Counts every shown dialog that has a jump button. For example, one pop-up ad plus an update
     * dialog gives 1.
     */
    private static int popups() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d.findViewById(com.wellenor.base.R.id.btn_toJump) != null ? 1 : 0;
        }
        return n;
    }
}
