package com.valvofen.Bee.start;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: boots the program under Robolectric the way the phone would, prints each screen it
 * shows (the welcome screen, then the one it leads to) with its texts, and saves a PNG of the last
 * to target/screen.png. Given -Dstart.phone and -Dstart.password, it then signs in on the login
 * screen as a person would and shows the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStart {
    static {
        Host.server();
    }

    @Test
    public void start() throws Exception {
        // The welcome screen as it opens, then the screen it leads to once it has settled.
        Activity welcome = Host.launch();
        print(welcome);
        Activity top = Host.settle(welcome);
        print(top);
        // As a person would: with -Dstart.phone and -Dstart.password, sign in on the login screen.
        String phone = System.getProperty("start.phone");
        if (phone != null) {
            top = tap(top, com.wellenor.modulelogin.R.id.btn_login_phone);
            ((TextView) top.findViewById(com.wellenor.modulelogin.R.id.et_phone)).setText(phone);
            ((TextView) top.findViewById(com.wellenor.modulelogin.R.id.et_password)).setText(System.getProperty("start.password", ""));
            top = tap(top, com.wellenor.modulelogin.R.id.btn_confirm);
            print(top);
        }
        File png = new File("target/screen.png");
        png.getAbsoluteFile().getParentFile().mkdirs();
        Host.screenshot(top, png);
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static Activity tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return Host.settle(activity);
    }

    private static void print(Activity activity) {
        System.out.println("Activity: " + activity.getClass().getName());
        for (String text : Host.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
