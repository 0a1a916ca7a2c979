/*
 * Robolectric tests of the app's start: launching the entry activity and letting it settle, either
 * signed out or after Ui.signIn. Signed out, the launch lands on the login screen and the welcome
 * image URL from the server ends up in WelcomeDao's table. Signed in, it lands on MainActivity and
 * the welcome screen's image view gets a drawable. Tapping that image runs the welcome's action.
 * The action and the main screen are started from other threads, so the test collects started
 * intents by class name instead of relying on their order.
 */
package com.valvofen.Bee.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.valvofen.Bee.R;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.module.main.MainActivity;
import com.valvofen.Bee.start.Host;
import com.wellenor.functiondatabase.dao.WelcomeDao;
import com.wellenor.modulealbum.album.audios.AlbumActivity;
import com.wellenor.modulelogin.loginpre.LoginPreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The start: the welcome screen, its image (welcome_get, kept for the next launch) and where it goes. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    static {
        Host.server();
    }

    @Test
    public void firstLaunchKeepsTheWelcomeAndGoesToLogin() throws Exception {
        // Nobody is signed in, so settling the launch ends on LoginPreActivity.
        Activity top = Host.settle(Host.launch());
        assertEquals(LoginPreActivity.class, top.getClass());
        // The stored image is the server's base url followed by img/welcome.png, read back through
        // a new WelcomeDao on the application context.
        assertEquals(Host.server().url() + "img/welcome.png", new WelcomeDao(RuntimeEnvironment.getApplication()).queryWelcome().getImage());
    }

    @Test
    public void signedInUserSeesTheImageThenTheMainScreen() throws Exception {
        // Signing in first makes the launch settle on MainActivity instead of the login screen.
        Ui.signIn("13800000001", "123456");
        Activity welcome = Host.launch();
        Activity top = Host.settle(welcome);
        assertEquals(MainActivity.class, top.getClass());
        // The image is looked up on the welcome activity that was launched, not on the top
        // activity the launch settled on.
        ImageView image = welcome.findViewById(R.id.img_welcome_image);
        Ui.waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void tappingTheImageRunsItsAction() throws Exception {
        Ui.signIn("13800000001", "123456");
        Activity welcome = Host.launch();
        ImageView image = welcome.findViewById(R.id.img_welcome_image);
        // The kept welcome loads from the database before the timed navigation comes due.
        Ui.waitFor(image::hasOnClickListeners);
        image.performClick();
        // Action 0 of the data's welcome (album 101) opens together with the main screen; ARouter
        // starts the two from its own threads, in either order.
        Map<String, Intent> started = new HashMap<>();
        // At most 100 rounds. Each round idles the main looper and takes one started intent, or
        // sleeps 50 ms when none has been started yet. The loop stops as soon as two distinct
        // class names are collected. Keying the map by class name makes the order of the two
        // starts irrelevant.
        for (int i = 0; i < 100 && started.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                started.put(next.getComponent().getClassName(), next);
            } else {
                Thread.sleep(50);
            }
        }
        assertTrue(started.containsKey(MainActivity.class.getName()));
        // The album id comes from the intent extra albumId, defaulting to 0 when absent; the
        // welcome data's action targets album 101.
        assertEquals(101, started.get(AlbumActivity.class.getName()).getIntExtra("albumId", 0));
        // The welcome screen must be finishing after the tap, so it does not stay under the
        // screens it started.
        assertEquals(true, welcome.isFinishing());
    }
}
