/*
 * Walks a new user through redeeming codes on the exchange screen. The steps are an unknown code,
 * a valid one whose dialog leads to its goods, the same code again, a hand-built answer whose
 * dialog has no first-button target, and repeated failures that bring up a picture-code dialog.
 * redeem types a code and taps confirm, error reads the screen's error line, and text reads a view
 * of the latest dialog. The steps must stay in this order, because the server remembers the used
 * code and the failures between them.
 */
package com.wellenor.moduleother.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.R;
import com.wellenor.base.ui.dialog.ExchangeAuthDialog;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.ExchangeCheckCodeResponse;
import com.wellenor.modulealbum.material.detail.NewMaterialDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    static {
        Host.server();
    }

    private static Activity redeem(Activity exchange, String code) throws Exception {
        // The field is filled before the tap so that confirm sends this code.
        Ui.type(exchange, com.wellenor.moduleother.R.id.et_code, code);
        return Ui.tap(exchange, com.wellenor.moduleother.R.id.btn_confirm);
    }

    private static String error(Activity exchange) {
        return ((TextView) exchange.findViewById(com.wellenor.moduleother.R.id.tv_errormsg)).getText().toString();
    }

    private static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void codeIsRedeemedOnceAndOpensItsGoods() throws Exception {
        Ui.newUser("13900007001", "pw7001");
        Activity main = Ui.signIn("13900007001", "pw7001");
        Activity exchange = Ui.tap(main, com.wellenor.moduleme.R.id.btn_exchange);
        assertEquals(ExchangeActivity.class, exchange.getClass());

        redeem(exchange, "NOSUCH");
        assertEquals("兑换码无效", error(exchange));

        redeem(exchange, "ex2024");
        // Title, description and first button of the dialog opened by the valid code.
        List<String> texts = List.of(text(R.id.tv_dialog_title), text(R.id.tv_dialog_desc), text(R.id.tv_dialog_btn1));
        assertTrue(texts.toString(), texts.containsAll(List.of("兑换码有效", "英语单词卡", "去看看")));
        Activity goods = Ui.tapInDialog(exchange, R.id.tv_dialog_btn1, 0);
        assertEquals(NewMaterialDetailActivity.class, goods.getClass());
        // 0 is the fallback getIntExtra returns if the goods screen got no material id.
        assertEquals(302, goods.getIntent().getIntExtra("materialId", 0));

        // This is the upper case of the code just redeemed. The answer is "already used", so the
        // server treats both spellings as one code.
        redeem(exchange, "EX2024");
        assertEquals("兑换码已使用", error(exchange));

        // An answer without a first button: the left button only closes the dialog.
        ((ExchangeFragment) ((ExchangeActivity) exchange).getSupportFragmentManager().findFragmentById(com.wellenor.moduleother.R.id.view_content))
                .showCheckCode(JsonUtils.fromJsonBean("{\"response\":{\"dialog_title\":\"兑换码有效\",\"dialog_message\":\"会员\"}}", ExchangeCheckCodeResponse.class));
        // Tapping returns the same exchange activity, so nothing new was opened.
        assertEquals(exchange, Ui.tapInDialog(exchange, R.id.tv_dialog_btn1, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // After four failures a picture code is asked first; a wrong one is refused.
        redeem(exchange, "NOSUCH");
        redeem(exchange, "NOSUCH");
        redeem(exchange, "NOSUCH");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExchangeAuthDialog);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_codeinput)).setText("0000");
        Ui.tapInDialog(exchange, R.id.tv_dialog_confirm, 0);
        // The refusal toast is compared with the app's own string resource rather than a literal.
        assertEquals(exchange.getString(R.string.dialog_auth_error), Ui.toast());
    }
}
