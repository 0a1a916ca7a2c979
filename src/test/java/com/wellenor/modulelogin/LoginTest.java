/*
 * Walks the sign-in and sign-up screens under Robolectric, against the server started in the class
 * initializer. It covers phone login, a relaunch that skips the login screens, and the social
 * buttons while the login state is a LoginStub. It also covers input checks that keep the user on
 * the same screen with a toast, registration with the code the server reports through sentCode
 * followed by the profile page, and a password reset. Most tests begin from Host.launch() followed
 * by Host.settle, and results are read from the top activity, the latest toast and, once, the
 * server's user_info answer.
 */
package com.wellenor.modulelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.login.LoginStub;
import com.valvofen.Bee.module.main.MainActivity;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.AppConfig;
import com.wellenor.modulelogin.loginResetPassword.LoginResetPasswordActivity;
import com.wellenor.modulelogin.loginRegisterEditInfo.LoginRegisterEditInfoActivity;
import com.wellenor.modulelogin.loginphone.LoginPhoneActivity;
import com.wellenor.modulelogin.loginpre.LoginPreActivity;
import com.wellenor.modulelogin.loginregister.LoginRegisterActivity;
import com.wellenor.moduleother.web.normal.NormalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static {
        // Runs in the class initializer, so the server exists before any test launches the
        // program.
        Host.server();
    }

    @Test
    public void phoneLoginOpensTheMainScreen() throws Exception {
        // Ui.signIn returns the screen on top after sign-in, and the user's name among its texts
        // shows the account was loaded.
        Activity top = Ui.signIn("13800000001", "123456");
        assertEquals(MainActivity.class, top.getClass());
        assertTrue(Host.texts(top).contains("Xiaoming"));
        // a second start of the program finds the stored user and goes straight to the main screen
        top = Host.settle(Host.launch());
        assertEquals(MainActivity.class, top.getClass());
        assertTrue(Host.texts(top).contains("Xiaoming"));
    }

    @Test
    public void socialLoginShowsTheFailedSignIn() throws Exception {
        // A fresh launch with no stored user stops on the login choice screen, and the next
        // assertion pins the login state before the social buttons are tapped.
        Activity pre = Host.settle(Host.launch());
        assertEquals(LoginPreActivity.class, pre.getClass());
        assertTrue(LoginManager.getInstance().getState() instanceof LoginStub);
        Ui.tap(pre, R.id.btn_loginpre_loginbywechat);
        // Ui.toast reads the latest message, so each check follows directly after its tap.
        assertEquals("登录失败，如未安装微信请先安装微信", Ui.toast());
        Ui.tap(pre, R.id.btn_loginpre_loginbyqq);
        assertEquals("登录失败，如未安装QQ请先安装QQ", Ui.toast());
        // Ui.tap returns the top activity, which is still the login choice screen after the third
        // social button fails.
        assertEquals(LoginPreActivity.class, Ui.tap(pre, R.id.btn_loginpre_loginbyweibo).getClass());
        assertEquals("登录失败", Ui.toast());
    }

    @Test
    public void phoneLoginRefusesAnEmptyPhoneAndAWrongPassword() throws Exception {
        Activity phone = Ui.tap(Host.settle(Host.launch()), R.id.btn_login_phone);
        // With the phone field empty, confirm is refused with the message from the string
        // resource.
        Ui.tap(phone, R.id.btn_confirm);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_phone_phonenumber_cannot_null), Ui.toast());
        Ui.type(phone, R.id.et_phone, "13800000002");
        Ui.type(phone, R.id.et_password, "abcdeX");
        // A phone with a different password keeps the user on LoginPhoneActivity and shows the
        // wrong-password toast.
        assertEquals(LoginPhoneActivity.class, Ui.tap(phone, R.id.btn_confirm).getClass());
        assertEquals("密码错误", Ui.toast());
    }

    @Test
    public void registerWithTheSmsCodeThenCompleteTheProfile() throws Exception {
        // a phone the server has not seen yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission is granted first so the fixed device id set here can be read during
        // registration.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000601");
        Activity register = Ui.tap(Host.settle(Host.launch()), R.id.btn_register_phone);
        assertEquals(LoginRegisterActivity.class, register.getClass());
        // The agreement opens in a web screen whose URL must point at the user agreement page, and
        // finishing it goes back to the form.
        Activity agreement = Ui.tap(register, R.id.btn_loginprotocol);
        assertEquals(NormalWebActivity.class, agreement.getClass());
        WebView web = agreement.findViewById(com.wellenor.moduleother.R.id.x5webview_campaign);
        assertTrue(web.getUrl().contains("wiki/userAgreement.html"));
        agreement.finish();
        Ui.type(register, R.id.et_phone, "13900000601");
        Ui.type(register, R.id.et_password, "pass601");
        Ui.tap(register, R.id.btn_sendrandomcode);
        // sentCode takes 1 in the registration flow and 2 in the password reset flow, together
        // with the phone the code was sent to.
        Ui.type(register, R.id.et_randomcode, Host.server().sentCode(1, "13900000601"));
        // Both registration tests tap tv_pre_text before next, and next moves on only when the
        // code matches.
        Ui.tap(register, R.id.tv_pre_text);
        Activity info = Ui.tap(register, R.id.btn_next);
        assertEquals(LoginRegisterEditInfoActivity.class, info.getClass());
        // sex: 女 (second row), province: 上海 (second row)
        Ui.tap(info, R.id.btn_sex);
        Ui.tapInDialog(info, com.wellenor.base.R.id.lv_dialog_listview_lv, 1);
        Ui.tap(info, R.id.btn_province);
        Ui.tapInDialog(info, com.wellenor.base.R.id.lv_dialog_listview_lv, 1);
        // Only the sex is read back on this page; the chosen province is checked later on the main
        // screen.
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        // a device new to the server may give an invite code (the inviter's phone), confirmed in a dialog
        assertEquals(View.VISIBLE, info.findViewById(R.id.view_inviecode).getVisibility());
        Ui.type(info, R.id.et_invite_code, "13800000001");
        // Confirm raises a dialog, and accepting it finishes registration and lands on
        // MainActivity.
        Ui.tap(info, R.id.btn_confirm);
        Activity main = Ui.tapInDialog(info, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(Host.texts(main).contains("上海"));
        // Reads user_info for the stored clientid, defaulting to 0, to see what the server saved:
        // gender 0 for the second sex row, and inviter 1 for the invite phone.
        JsonObject user = Ui.post("user_info", "uid=" + AppConfig.getInstance().getValue("clientid", 0)).getAsJsonObject("response").getAsJsonObject("user");
        assertEquals(0, user.get("gender").getAsInt());
        assertEquals(1, user.get("inviter").getAsInt());
    }

    @Test
    public void registerRefusesAWrongSmsCode() throws Exception {
        Activity register = Ui.tap(Host.settle(Host.launch()), R.id.btn_register_phone);
        Ui.type(register, R.id.et_phone, "13900000602");
        Ui.type(register, R.id.et_password, "pass602");
        Ui.tap(register, R.id.btn_sendrandomcode);
        // Prefixing "0" makes the entered code one digit longer than the sent one, so it can never
        // match.
        Ui.type(register, R.id.et_randomcode, "0" + Host.server().sentCode(1, "13900000602"));
        Ui.tap(register, R.id.tv_pre_text);
        assertEquals(LoginRegisterActivity.class, Ui.tap(register, R.id.btn_next).getClass());
        assertEquals("验证码错误", Ui.toast());
    }

    @Test
    public void forgotPasswordThenResetIt() throws Exception {
        // The account exists with its old password before the reset begins.
        Ui.newUser("13900000603", "old603");
        Activity phone = Ui.tap(Host.settle(Host.launch()), R.id.btn_login_phone);
        Activity forget = Ui.tap(phone, R.id.btn_forget);
        Ui.type(forget, R.id.et_phone, "13900000603");
        Ui.tap(forget, R.id.btn_sendrandomcode);
        Ui.type(forget, R.id.et_randomcode, Host.server().sentCode(2, "13900000603"));
        Activity reset = Ui.tap(forget, R.id.btn_next);
        assertEquals(LoginResetPasswordActivity.class, reset.getClass());
        Ui.type(reset, R.id.et_password, "new603");
        Ui.type(reset, R.id.et_againpassword, "new603");
        Activity main = Ui.tap(reset, R.id.btn_confirm);
        assertEquals(MainActivity.class, main.getClass());
        // switch account (Me tab), then the new password signs in
        Ui.tap(main, com.wellenor.moduleme.R.id.btn_changeaccount);
        // Confirming the switch-account dialog returns to the login choice screen, and signing in
        // with new603 proves the reset reached the server.
        assertEquals(LoginPreActivity.class, Ui.tapInDialog(main, com.wellenor.base.R.id.tv_dialog_common_confirm, 0).getClass());
        assertEquals(MainActivity.class, Ui.signIn("13900000603", "new603").getClass());
    }

    @Test
    public void resetRefusesADifferentConfirmation() throws Exception {
        Activity phone = Ui.tap(Host.settle(Host.launch()), R.id.btn_login_phone);
        Activity forget = Ui.tap(phone, R.id.btn_forget);
        Ui.type(forget, R.id.et_phone, "13800000002");
        Ui.tap(forget, R.id.btn_sendrandomcode);
        Ui.type(forget, R.id.et_randomcode, Host.server().sentCode(2, "13800000002"));
        Activity reset = Ui.tap(forget, R.id.btn_next);
        Ui.type(reset, R.id.et_password, "zzz999");
        Ui.type(reset, R.id.et_againpassword, "zzz998");
        // Passwords that differ only in their last character are refused on the same screen, and
        // the first password field is cleared.
        assertEquals(LoginResetPasswordActivity.class, Ui.tap(reset, R.id.btn_confirm).getClass());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_resetpassword_password_cannot_match), Ui.toast());
        assertEquals("", ((TextView) reset.findViewById(R.id.et_password)).getText().toString());
    }
}
