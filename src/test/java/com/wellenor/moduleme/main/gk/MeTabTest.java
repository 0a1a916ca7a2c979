/*
 * Checks the Me tab of the main screen. It covers the profile texts and sign-in days, the VIP icon
 * leading to the store, and the purchases badge cleared by opening purchases. It also checks the
 * night mode, Wi-Fi-only and storage switches as recorded under AppConfig keys, and the buttons
 * that open the timer, update check, cache clearing, help page and QR scanner. Where the server
 * holds the state, it is read back with Ui.post.
 */
package com.wellenor.moduleme.main.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.AppConfig;
import com.wellenor.moduleme.R;
import com.wellenor.moduleother.qrcode.QRCodeActivity;
import com.wellenor.moduleother.timer.TimerActivity;
import com.wellenor.moduleother.web.normal.NormalWebActivity;
import com.wellenor.modulestore.mebuy.MeBuyActivity;
import com.wellenor.modulestore.store.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import skin.support.SkinCompatManager;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    static {
        Host.server();
    }

    @Test
    public void meTabShowsProfileSignDaysVipAndPurchases() throws Exception {
        // Posted before signing in, so the tab built at sign-in already shows 签到1天.
        Ui.post("now_signin", "uid=31");
        Activity main = Ui.signIn("13800000031", "me0031");
        assertTrue(Host.texts(main).containsAll(java.util.Arrays.asList("Xiaoli", "ID 31", "广东", "二年级语文", "签到1天")));
        // the VIP icon of a member who has not paid opens the VIP store page
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_vip).getVisibility());
        // Tapping the VIP icon must land on the store screen.
        Activity store = Ui.tap(main, R.id.img_vip);
        assertEquals(StoreActivity.class, store.getClass());
        Ui.back(store, main);
        // the unread message about purchases marks "my purchases" until it is opened
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_buynewicon).getVisibility());
        Activity buy = Ui.tap(main, R.id.btn_buy);
        assertEquals(MeBuyActivity.class, buy.getClass());
        Ui.back(buy, main);
        // Once the purchases screen has been opened and left, the badge is gone.
        assertEquals(View.GONE, main.findViewById(R.id.img_buynewicon).getVisibility());
        // The server must now list the first user message as read (is_read 1).
        assertEquals(1, Ui.post("messagebox_getmessage", "uid=31&mid=0").getAsJsonObject("response")
                .getAsJsonArray("userMessages").get(0).getAsJsonObject().get("is_read").getAsInt());
    }

    @Test
    public void nightModeWifiOnlyAndStorage() throws Exception {
        Activity main = Ui.signIn("13800000002", "abcdef");
        // Toggling once turns night mode on: the AppConfig flag is true and the skin is "night".
        Ui.tap(main, R.id.btn_nightmode);
        assertEquals(true, AppConfig.getInstance().getValue("CK_IS_OPEN_NIGHT_MODE", false));
        assertEquals("night", SkinCompatManager.getInstance().getCurSkinName());
        // Switching the skin must not leave a dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Ui.tap(main, R.id.btn_nightmode);
        assertEquals(false, AppConfig.getInstance().getValue("CK_IS_OPEN_NIGHT_MODE", true));
        // Turning it off again restores the empty skin name.
        assertEquals("", SkinCompatManager.getInstance().getCurSkinName());

        // Wi-Fi only: on mobile data the program's requests are refused
        onNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        // Switched on while the active network is mobile, so the next request is expected to fail.
        Ui.tap(main, R.id.btn_onlywifi);
        assertEquals("已经开启仅wifi联网", Ui.toast());
        // With Wi-Fi only on mobile data, the update check ends in the network error toast.
        Ui.tap(main, R.id.btn_checkUpdate);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.wellenor.base.R.string.pagetip_neterror), Ui.toast());
        Ui.tap(main, R.id.btn_onlywifi);
        // The second tap turns the limit off again; the default of true makes a missing key fail.
        assertEquals(false, AppConfig.getInstance().getValue("gDownloadWifiLimit", true));

        Ui.tap(main, R.id.btn_setStorage);
        // Picking internal storage sets gHasSelectStorage and clears gHasSelectSDCard.
        Ui.tapInDialog(main, com.wellenor.base.R.id.layInternalStorage, 0);
        assertEquals(true, AppConfig.getInstance().getValue("gHasSelectStorage", false));
        assertEquals(false, AppConfig.getInstance().getValue("gHasSelectSDCard", true));
    }

    @Test
    public void timerUpdateCacheHelpAndScanOpenTheirPages() throws Exception {
        Activity main = Ui.signIn("13800000002", "abcdef");
        Activity timer = Ui.tap(main, R.id.btn_timer);
        assertEquals(TimerActivity.class, timer.getClass());
        // Finishing the timer returns to the main screen for the next tap.
        timer.finish();
        // On the default network, the update check reports that the app is already up to date.
        Ui.tap(main, R.id.btn_checkUpdate);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.wellenor.base.R.string.update_latest), Ui.toast());
        Ui.tap(main, R.id.btn_clearCache);
        Ui.tapInDialog(main, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        // Only the start of the toast is fixed, since the rest of the message can vary.
        assertTrue(Ui.toast().startsWith("成功清理"));
        Activity help = Ui.tap(main, R.id.btn_feedback);
        assertEquals(NormalWebActivity.class, help.getClass());
        // The help button opens the web screen on a page whose URL contains "wiki/".
        assertTrue(((WebView) help.findViewById(com.wellenor.moduleother.R.id.x5webview_campaign)).getUrl().contains("wiki/"));
        help.finish();
        // Camera permission is granted first; the assertion expects the scanner screen straight
        // from the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(QRCodeActivity.class, Ui.tap(main, R.id.btn_qrcode).getClass());
    }

    /** The phone's active network (type and name as a phone reports them). */
    private static void onNetwork(int type, String name) {
        // Builds a connected network info of the given type.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the name is set through reflection; callers of
        // getTypeName then see it.
        ReflectionHelpers.setField(info, "mTypeName", name);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network for the whole test application.
        shadowOf(cm).setActiveNetworkInfo(info);
    }
}
