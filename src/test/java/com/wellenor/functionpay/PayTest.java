/*
 * Replaces Alipay's PayTask with a shadow whose payV2 answers with a result status of "9000", then
 * has a signed-in account start the membership purchase from the party page and pay by Alipay. The
 * test requires that the app does not treat that answer alone as a finished payment: no shown
 * dialog carries the welcome view, the order-status dialog appeared and closed again, and the page
 * still offers the 10元 price.
 */
package com.wellenor.functionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.alipay.sdk.app.PayTask;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayTest.PaidAlipay.class)
public class PayTest {
    static {
        Host.server();
    }

    /** This test's Alipay says the payment went through. */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        /**
         * Robolectric sends every PayTask.payV2 call in this class's tests here; only resultStatus
         * is set, so any other key the app reads is absent.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Test
    public void anAppReportingPaidDoesNotMakeAMemberWhileTheOrderIsUnpaid() throws Exception {
        Activity main = Ui.signIn("13800000004", "fans444");
        JumpHelper.dispatchActionWithParams(main, 10, 11, "", 0, 0);
        Activity party = Host.settle(main);
        Ui.tap(party, com.wellenor.moduleanchor.R.id.btn_joininnow);
        Ui.tapInDialog(party, com.wellenor.base.R.id.btn_dialog_alipay, 0);

        // the order is checked twice with the server and stays unpaid
        Dialog checking = null;
        // Scans every dialog shown during the test, not just the latest, so a welcome dialog that
        // was opened and then closed still fails.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(d.findViewById(com.wellenor.base.R.id.tv_dialog_fanspartywelcome) == null);
            if (d instanceof LoadingDialog && "检查订单状态中...".contentEquals(
                    ((android.widget.TextView) d.findViewById(com.wellenor.base.R.id.tv_tipstext)).getText())) {
                checking = d;
            }
        }
        // The order check must have run and finished: its loading dialog was found and is no
        // longer showing.
        assertTrue(checking != null && !checking.isShowing());
        assertTrue(Host.texts(party).contains("10元"));
    }
}
