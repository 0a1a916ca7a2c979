package com.wellenor.modulelogin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.module.main.MainActivity;
import com.valvofen.Bee.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static {
        Host.server();
    }

    @Test
    public void phoneLoginOpensTheMainScreen() throws Exception {
        Activity top = Ui.signIn("13800000001", "123456");
        assertEquals(MainActivity.class, top.getClass());
    }
}
