/*
 * Robolectric tests of push: device registration at sign-in, and what a tapped push notification
 * opens. pushTapped imitates the push platform by sending the click broadcast, with a code extra,
 * to the app's own package. readAtServer asks the server's messagebox_getmessage endpoint whether
 * a given message is read. One test turns notifications off through the NotificationManager shadow
 * before signing in and expects no registration. Another finishes and destroys the main screen,
 * then records every activity created afterwards, to check that the welcome screen comes first.
 */
package com.valvofen.Bee.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.valvofen.Bee.module.main.MainActivity;
import com.valvofen.Bee.module.welcome.WelcomeActivity;
import com.wellenor.base.notification.NotificationOpActivity;
import com.wellenor.modulestore.coupon.CouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Push: the device registers for the signed-in user, and a push opens what its message points at. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static {
        Host.server();
    }

    /** What the push platform delivers when its notification is tapped: the push code, to App's receiver. */
    private static void pushTapped(String code) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to receivers in the app's own package; the push code travels
        // in the code extra.
        app.sendBroadcast(new Intent("com.peng.one.push.ACTION_RECEIVE_NOTIFICATION_CLICK")
                .setPackage(app.getPackageName()).putExtra("code", code));
    }

    /**
     * Fetches the user's messages from mid=0 and returns whether the one with the given id has
     * is_read equal to 1. An id missing from userMessages fails the test with an AssertionError
     * naming it.
     */
    private static boolean readAtServer(int uid, int id) throws Exception {
        for (JsonElement e : Ui.post("messagebox_getmessage", "uid=" + uid + "&mid=0").getAsJsonObject("response").getAsJsonArray("userMessages")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("is_read").getAsInt() == 1;
            }
        }
        throw new AssertionError("no message " + id);
    }

    @Test
    public void signingInRegistersTheDeviceForTheUser() throws Exception {
        Ui.signIn("13800000023", "push023");
        assertNotNull(Host.server().pushRegistration(23));
    }

    @Test
    public void withNotificationsOffTheDeviceIsNotRegistered() throws Exception {
        // newUser returns the id that is then used to look up the registration.
        int id = Ui.newUser("13800000923", "off923");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are disabled before signing in, because registration is checked right
        // after sign-in.
        shadowOf(manager).setNotificationsEnabled(false);
        Ui.signIn("13800000923", "off923");
        assertNull(Host.server().pushRegistration(id));
    }

    @Test
    public void pushOpensTheMessageTargetAndMarksItRead() throws Exception {
        Activity main = Ui.signIn("13800000023", "push023");
        pushTapped("P23");
        // The push code P23 leads to the coupon screen, reached on top of main.
        assertEquals(CouponActivity.class, Ui.open(main).getClass());
        // The message is read at the server after the push is handled, not just shown.
        assertTrue(readAtServer(23, 23));
    }

    @Test
    public void pushToAClosedAppStartsItFirst() throws Exception {
        Activity main = Ui.signIn("13800000023", "push023");
        main.finish();
        // finish only marks the activity as finishing; performDestroy also runs its destroy step,
        // so no live main screen is left when the push arrives.
        ReflectionHelpers.callInstanceMethod(main, "performDestroy"); // the system ends it
        // The callbacks are registered after main is destroyed, so the list holds only activities
        // created because of the push, in creation order.
        List<Class<?>> opened = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                opened.add(activity.getClass());
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        pushTapped("P23");
        Ui.open(main);
        // the welcome screen starts the app; main and the message's target open after it
        assertEquals(WelcomeActivity.class, opened.get(0));
        // containsAll checks that main, the notification handler and the coupon screen were all
        // created, without fixing their order.
        assertTrue(opened.containsAll(Arrays.asList(MainActivity.class, NotificationOpActivity.class, CouponActivity.class)));
    }
}
