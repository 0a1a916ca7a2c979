/*
 * Sends feedback with an attached picture and checks what the in-process server stored. The screen
 * is reached through the exchange screen, and an empty submit is refused with a toast. The pick
 * request started by the picture button is answered with a PNG written to the cache folder. A
 * filled-in submit then finishes the screen, and the stored record must hold the user's numeric
 * uid, the typed content and a flag that a file came with it.
 */
package com.wellenor.moduleother.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.moduleother.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    static {
        Host.server();
    }

    @Test
    public void feedbackWithAPictureReachesTheServer() throws Exception {
        Activity main = Ui.signIn("13800000002", "abcdef");
        Activity exchange = Ui.tap(main, com.wellenor.moduleme.R.id.btn_exchange);
        Activity feedback = Ui.tap(exchange, R.id.btn_feedback);
        assertEquals(FeedbackActivity.class, feedback.getClass());

        // Submitting with no content is refused before anything is sent.
        Ui.tap(feedback, R.id.btn_commit);
        assertEquals("反馈内容不能为空", Ui.toast());

        // The gallery hands back the picture the person picked.
        Ui.tap(feedback, R.id.img_pic);
        File picked = new File(feedback.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a blank 200×300 PNG, so the returned Uri points to a real, decodable image.
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(feedback);
        // Answers the very request the picture tap started; the request intent lets the shadow
        // match its request code.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Host.settle(feedback);
        // The hint text is the sign that the picture was taken in.
        assertTrue(Host.texts(feedback).contains("点击图片可更换，长按删除"));

        Ui.type(feedback, R.id.et_content, "播放页面卡住了");
        Ui.type(feedback, R.id.et_contact, "13800000002");
        Ui.tap(feedback, R.id.btn_commit);
        // isFinishing shows the screen closed itself after the send.
        assertTrue(feedback.isFinishing());
        // lastFeedback gives the most recent stored feedback as a JSON object.
        JsonObject stored = Host.server().lastFeedback();
        assertEquals(2, stored.get("uid").getAsInt());
        assertEquals("播放页面卡住了", stored.get("content").getAsString());
        assertTrue(stored.get("file").getAsBoolean());
    }
}
