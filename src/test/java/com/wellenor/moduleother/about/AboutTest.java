package com.wellenor.moduleother.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.api.ShareApi;
import com.wellenor.functionshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    static {
        Host.server();
    }

    @Test
    public void aboutShowsTheCompanyAndSharesTheApp() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        Activity about = Ui.tap(main, com.wellenor.moduleme.R.id.btn_about);
        assertEquals(AboutActivity.class, about.getClass());
        List<String> texts = Host.texts(about);
        // Passing the whole list as the message shows every text found when the check fails.
        assertTrue(texts.toString(), texts.contains("Demo版权所有"));

        // No WeChat here: the share fails and says so.
        Ui.tap(about, com.wellenor.moduleother.R.id.layMeAboutFriend);
        // Kept so its state can still be checked after the tap closes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Ui.tapInDialog(about, R.id.btn_dialog_share_wechat, 0);
        assertEquals("微信分享失败，请稍后再试", Ui.toast());
        assertTrue(!dialog.isShowing());

        // The share dialog is opened again, because the failed share closed the first one.
        Ui.tap(about, com.wellenor.moduleother.R.id.layMeAboutFriend);
        Ui.tapInDialog(about, R.id.btn_dialog_share_CopyLink, 0);
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ShareApi.shareApp, clip.getText().toString());
        assertEquals("已复制到剪贴板", Ui.toast());
    }
}
