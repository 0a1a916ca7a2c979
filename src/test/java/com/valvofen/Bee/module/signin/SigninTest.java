/*
 * Robolectric tests of the daily sign-in screen, opened from the sign-in shortcut on the main
 * screen after a new account signs in. The static block runs Host.server() once, when the class
 * loads, before either test method. The first test checks the screen's date, countdown and weekday
 * texts, the day count shown back on the main screen, and the share card with its failure toast.
 * The second test checks that signing in twice on the same day still shows a count of one day.
 */
package com.valvofen.Bee.module.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvofen.Bee.R;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The daily sign-in, from the Now tab's sign-in shortcut (action 21, JumpHelper.checkSignIn). */
@RunWith(RobolectricTestRunner.class)
public class SigninTest {
    static {
        Host.server();
    }

    @Test
    public void signInCountsTheDayAndShowsTheCard() throws Exception {
        Ui.newUser("13900000801", "sign801");
        Activity main = Ui.signIn("13900000801", "sign801");
        Activity signin = Ui.tapText(main, "签到");
        assertEquals(SigninActivity.class, signin.getClass());
        // The expected text is built from today's date in the same yyyy-MM-dd pattern, wrapped in
        // dashes.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("-" + today + "-", text(signin, R.id.tv_signin_innerdatetext));
        // The countdown must be its fixed prefix, one or more digits, then 天; a countdown of 120
        // days gives 离高考还有120天.
        assertTrue(text(signin, R.id.tv_signin_innercounttimetext).matches("离高考还有\\d+天"));
        // The dot matches exactly one character, the weekday character between 星期 and the closing
        // dash.
        assertTrue(text(signin, R.id.tv_signin_innerweektext).matches("-星期.-"));
        // The server counted the day; the Now tab's shortcut shows it.
        Ui.waitFor(() -> Host.texts(main).contains("1天"));
        assertTrue(Host.texts(main).contains("1天"));

        // The share card: filled with the countdown, its picture downloaded, then shared (no client here).
        Ui.tap(signin, R.id.btn_signin_shareweibo);
        Ui.waitFor(() -> Ui.toast() != null);
        // The share text is the countdown text from the same screen, a newline, then the fixed
        // suffix 高考蜂背.
        assertEquals(text(signin, R.id.tv_signin_innercounttimetext) + "\n高考蜂背", text(signin, R.id.tv_signin_sharetext));
        assertNotNull(((ImageView) signin.findViewById(R.id.img_signin_sharebg)).getDrawable());
        assertEquals("微博分享失败，请安装最新版本微博客户端", Ui.toast());
    }

    @Test
    public void aSecondSignInTheSameDayCountsOnce() throws Exception {
        Ui.newUser("13900000802", "sign802");
        Activity main = Ui.signIn("13900000802", "sign802");
        Ui.tapText(main, "签到");
        Ui.waitFor(() -> Host.texts(main).contains("1天"));
        // The shortcut now carries the count, so the second sign-in is started by tapping the "1天"
        // text; after the wait the text still reads one day, not two.
        Ui.tapText(main, "1天");
        Ui.waitFor(() -> Host.texts(main).contains("1天"));
        assertTrue(Host.texts(main).contains("1天"));
    }

    /**
     * Casts the view to TextView, so the id must name a TextView on that activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
