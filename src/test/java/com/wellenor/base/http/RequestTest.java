/*
 * Robolectric tests of the request layer, driven through sign-in action 21 of
 * JumpHelper.dispatchActionFull. A normal answer settles on SigninActivity. A server refusal for a
 * signed-out user shows the server's message as a toast. A server switched off with setDown(true)
 * shows the network error toast. The toast count is recorded before each action so that the wait
 * only ends on a new toast.
 */
package com.wellenor.base.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.module.signin.SigninActivity;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.jump.JumpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The request layer through one of its callers, the sign-in action (JumpHelper.checkSignIn, now_signin):
 * the answer's three ways to its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    static {
        Host.server();
    }

    @Test
    public void anAnswerReachesOnSuccess() throws Exception {
        Ui.newUser("13900000701", "req701");
        Activity main = Ui.signIn("13900000701", "req701");
        // Action code 21 with every other argument empty or zero; a successful answer opens the
        // sign-in screen.
        JumpHelper.dispatchActionFull(main, 21, 0, "", 0, 0, 0, null);
        assertEquals(SigninActivity.class, Host.settle(main).getClass());
    }

    @Test
    public void aServerErrorReachesOnResultError() throws Exception {
        // Nobody signed in: the server refuses, and its message is shown.
        Activity login = Host.settle(Host.launch());
        // Counting toasts first keeps an earlier toast from ending the wait at once.
        int toasts = ShadowToast.shownToastCount();
        JumpHelper.dispatchActionFull(login, 21, 0, "", 0, 0, 0, null);
        Ui.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("请先登录", Ui.toast());
    }

    @Test
    public void aDeadServerReachesOnRequestError() throws Exception {
        Ui.newUser("13900000702", "req702");
        Activity main = Ui.signIn("13900000702", "req702");
        int toasts = ShadowToast.shownToastCount();
        // The server is brought back in finally, so a failing wait does not leave it down for the
        // tests that follow.
        Host.server().setDown(true);
        try {
            JumpHelper.dispatchActionFull(main, 21, 0, "", 0, 0, 0, null);
            Ui.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            Host.server().setDown(false);
        }
        assertEquals("网络错误，请稍后再试", Ui.toast());
    }
}
