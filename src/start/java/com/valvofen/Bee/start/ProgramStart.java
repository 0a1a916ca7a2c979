package com.valvofen.Bee.start;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: boots the program under Robolectric the way the phone would, prints the activity on
 * top and the texts on its screen, and saves a PNG of it to target/screen.png.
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
        Activity top = Host.settle(Host.launch());
        System.out.println("Activity: " + top.getClass().getName());
        for (String text : Host.texts(top)) {
            System.out.println("  " + text);
        }
        File png = new File("target/screen.png");
        Host.screenshot(top, png);
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
