/*
 * Covers subscriptions reached from the Me tab. Albums are subscribed through the server, listed,
 * then removed in batch mode, and the change is sent to the server when the batch page is left
 * with the back key. The second test starts the batch page without going through the list. It
 * checks that leaving that page still keeps every subscription on the server.
 */
package com.wellenor.moduleme.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.subscription.batch.SubscriptionBatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp") // a tall phone: the lists' rows all show
public class SubscriptionTest {
    static {
        Host.server();
    }

    @Test
    public void subscriptionsThenBatchUnsubscribe() throws Exception {
        int uid = Ui.newUser("13900000921", "pw0921");
        // Subscriptions are made on the server before sign-in, so the list screen loads both.
        Ui.post("user_renewsubscribe", "uid=" + uid + "&album_id=101");
        Ui.post("user_renewsubscribe", "uid=" + uid + "&album_id=102");
        Activity main = Ui.signIn("13900000921", "pw0921");
        Activity list = Ui.tap(main, R.id.btn_love);
        assertEquals(SubscriptionActivity.class, list.getClass());
        assertTrue(Host.texts(list).containsAll(java.util.Arrays.asList("唐诗朗读", "英语儿歌")));
        Activity batch = Ui.tap(list, com.wellenor.base.R.id.btn_toolbar_btn1);
        assertEquals(SubscriptionBatchActivity.class, batch.getClass());
        // Selects the 英语儿歌 row; delete then asks for confirmation.
        Ui.row(batch, "英语儿歌").performClick();
        Ui.tap(batch, R.id.btn_delete);
        Ui.tapInDialog(batch, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        // leaving the batch page sends the albums that stay subscribed
        batch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        list = Ui.back(Host.settle(batch), list);
        assertTrue(Host.texts(list).contains("唐诗朗读"));
        assertFalse(Host.texts(list).contains("英语儿歌"));
        // The server must keep one of the two subscriptions.
        assertEquals(1, Ui.post("user_getsubscribe", "uid=" + uid).getAsJsonObject("response").getAsJsonArray("subscribeList").size());
    }

    @Test
    public void aBatchPageBuiltAgainWithoutItsListKeepsEverySubscription() throws Exception {
        int uid = Ui.newUser("13900000922", "pw0922");
        Ui.post("user_renewsubscribe", "uid=" + uid + "&album_id=101");
        Activity main = Ui.signIn("13900000922", "pw0922");
        // the list page hands its albums over once; a page built again (a restart on it) has none
        Activity batch = Host.settle(Host.start(new Intent(main, SubscriptionBatchActivity.class)));
        batch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.settle(batch);
        // Back still closes the page.
        assertTrue(batch.isFinishing());
        // The server keeps its one subscription, so an empty hand-over removes nothing.
        assertEquals(1, Ui.post("user_getsubscribe", "uid=" + uid).getAsJsonObject("response").getAsJsonArray("subscribeList").size());
    }
}
