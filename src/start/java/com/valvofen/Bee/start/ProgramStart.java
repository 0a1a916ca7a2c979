package com.valvofen.Bee.start;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: boots the program under Robolectric the way the phone would, prints each screen it
 * shows (the welcome screen, then the one it leads to) with its texts, and saves a PNG of the last
 * to target/screen.png.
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
        File png = new File("target/screen.png");
        png.getAbsoluteFile().getParentFile().mkdirs();
        Host.screenshot(top, png);
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void print(Activity activity) {
        System.out.println("Activity: " + activity.getClass().getName());
        for (String text : Host.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
