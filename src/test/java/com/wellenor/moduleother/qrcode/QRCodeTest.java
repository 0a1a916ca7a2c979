/*
 * Feeds scanned text into the QR scanner screen and checks where each kind of code leads. Plain
 * text and a damaged own-site code give the unreadable-code dialog, an own-site page link opens
 * the web screen, a short link resolves to an album, and a sign-in code opens the confirm screen,
 * which tells a new code from a used one. scan pushes text into the scanner view as if the camera
 * had read it. openScanner routes to the scanner by path. inDialog searches the shown dialogs
 * newest first, because the scanner's loading dialog can sit over the one wanted.
 */
package com.wellenor.moduleother.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.R;
import com.wellenor.modulealbum.album.audios.AlbumActivity;
import com.wellenor.moduleother.qrcode.loginQRcodeConfirm.LoginQRCodeConfirmActivity;
import com.wellenor.moduleother.web.normal.NormalWebActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {
    static {
        Host.server();
    }

    /** The camera reads a code: the scanner view hands its text on. */
    private static Activity scan(Activity scanner, String text) throws Exception {
        ((QRCodeView) scanner.findViewById(com.wellenor.moduleother.R.id.qrcode_codeview)).scan(text);
        // Returns the activity on top after the scan's work has run, which may be a new screen.
        return Host.settle(scanner);
    }

    private static Activity openScanner(Activity from) throws Exception {
        // With no activity, the application context is used to navigate.
        ARouter.getInstance().build("/module_other/qrcode").navigation(from != null ? from : RuntimeEnvironment.getApplication());
        return Host.settle(from);
    }

    /** A view of the dialog on screen (the scanner's loading dialog comes and goes over it). */
    private static TextView inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, so the newest showing dialog that has the view wins;
        // a dismissed loading dialog is skipped by isShowing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i).findViewById(id);
            }
        }
        throw new AssertionError("no dialog on screen with " + id);
    }

    @Test
    public void scanFromMeTabOpensTheLinkAfterAnUnreadableCode() throws Exception {
        // The camera permission is granted before the scanner opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = Ui.signIn("13800000001", "123456");
        Activity scanner = Ui.tap(main, com.wellenor.moduleme.R.id.btn_qrcode);
        assertEquals(QRCodeActivity.class, scanner.getClass());

        scan(scanner, "hello");
        assertEquals("抱歉，示例应用无法解析该二维码。", inDialog(R.id.tv_dialog_common_desc).getText().toString());
        // Cancel dismisses the dialog, and the same scanner takes the next code.
        inDialog(R.id.tv_dialog_common_cancel).performClick();

        // a code of the app's own whose contents are damaged is unreadable too
        scan(scanner, ModuleRegistry.webUrl + "Qrcode_show?params=damaged");
        assertEquals("抱歉，示例应用无法解析该二维码。", inDialog(R.id.tv_dialog_common_desc).getText().toString());
        inDialog(R.id.tv_dialog_common_cancel).performClick();

        Activity web = scan(scanner, ModuleRegistry.webUrl + "wiki/scan.html");
        assertEquals(NormalWebActivity.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra("url").startsWith(ModuleRegistry.webUrl + "wiki/scan.html"));
        // Opening the link also closes the scanner.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void shortLinkIsResolvedAndOpensItsAlbum() throws Exception {
        Host.player();
        Activity scanner = openScanner(null);
        Activity album = scan(scanner, ModuleRegistry.webUrl + "Qrcode_short?params=Q1");
        assertEquals(AlbumActivity.class, album.getClass());
        // The album screen gets the resolved album id as an extra; 0 is the fallback if it is
        // missing.
        assertEquals(101, album.getIntent().getIntExtra("albumId", 0));
    }

    @Test
    public void webSignInCodeIsConfirmedOnThePhone() throws Exception {
        Activity main = Ui.signIn("13800000002", "abcdef");
        String code = ModuleRegistry.webUrl + "Qrcode_short?params=L1";
        Activity confirm = scan(openScanner(main), code);
        assertEquals(LoginQRCodeConfirmActivity.class, confirm.getClass());
        // The confirm screen asks in a dialog titled for web sign-in.
        assertEquals("网页版登录", inDialog(R.id.tv_dialog_common_title).getText().toString());
        inDialog(R.id.tv_dialog_common_confirm).performClick();
        Host.settle(confirm);
        assertTrue(confirm.isFinishing());

        // Scanned again, the server says the sign-in is done.
        Activity scanner = openScanner(main);
        scan(scanner, code);
        // The same code now gets a different title, so the server's answer depends on whether the
        // sign-in was confirmed.
        assertEquals("已登录", inDialog(R.id.tv_dialog_common_title).getText().toString());
    }
}
