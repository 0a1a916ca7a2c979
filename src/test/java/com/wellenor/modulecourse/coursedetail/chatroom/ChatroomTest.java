/*
 * Drives the course chat room end to end under Robolectric, against the server started in the
 * class initializer. Each chat test creates its own user, grants it a course and dispatches action
 * 36 to open the room. It then types, taps and feeds activity results by hand to check the message
 * list, read receipts, member mentions and picked pictures. A last test covers the store redirect
 * for a course the user does not own. chatRoom builds the shared starting point, and it calls
 * userOneJoins first so that user 1 is in the course's group before the test's own user signs in.
 */
package com.wellenor.modulecourse.coursedetail.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.route.service.im.LoginCallback;
import com.wellenor.functionim.utils.im.IMManager;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coursedetail.chatroom.chatroommember.ChatRoomMemberActivity;
import com.wellenor.modulecourse.coursedetail.chatroom.chattingImage.ChattingImageViewActivity;
import com.wellenor.modulecourse.coursedetail.chatroom.readmember.ReadMemberActivity;
import com.wellenor.modulestore.store.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;

/** The course chat room (action 36): texts, emoticons, read receipts, @members, pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChatroomTest {
    static {
        // Runs in the class initializer, so the server exists before any test method signs in.
        Host.server();
    }

    /** User 1 enters the course's group on another device (the stand-in server's group of a course is 100000 + its id). */
    static void userOneJoins(int courseId) {
        // The logouts before and after bracket a session as user 1, so none of it is left when the
        // test's own user signs in.
        IMManager.getInstance().logout();
        // Both callbacks are empty: the outcome of the login is not checked, and the group lookup
        // below runs as soon as the call returns.
        IMManager.getInstance().login("1", new LoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        // The returned conversation is not kept; only the lookup made under user 1's session
        // matters here.
        JMessageClient.getGroupConversation(100000 + courseId);
        IMManager.getInstance().logout();
    }

    /** A user of the test's own who owns the course, in its chat room. */
    static Activity chatRoom(String phone, int courseId) throws Exception {
        // Ui.newUser returns the new user, which gets the course before sign-in. The password is
        // "pw" plus the phone from index 7 on, so for 13900001221 it is pw1221, and the sign-in
        // below builds it the same way.
        Host.server().grantCourse(Ui.newUser(phone, "pw" + phone.substring(7)), courseId);
        userOneJoins(courseId);
        Activity main = Ui.signIn(phone, "pw" + phone.substring(7));
        // Action 36 takes the course id. Host.settle then returns the activity left on top, which
        // must be the chat room.
        JumpHelper.dispatchActionWithParams(main, 36, courseId, null, 0, 0);
        Activity chat = Host.settle(main);
        assertEquals(ChatroomActicity.class, chat.getClass());
        return chat;
    }

    /**
     * Returns Ui.tap's result, so callers can follow the screen that is on top after the send.
     */
    static Activity send(Activity chat) throws Exception {
        return Ui.tap(chat, R.id.btn_send);
    }

    @Test
    public void textWithAnEmoticonShowsInTheListWithItsReaders() throws Exception {
        Activity chat = chatRoom("13900001221", 402);
        ListView list = chat.findViewById(R.id.lv_chat);
        int before = list.getCount();
        send(chat);
        // Sending with an empty input must leave the list length unchanged.
        assertEquals(before, list.getCount());

        Ui.type(chat, R.id.et_chat, "Hello class");
        ((EditText) chat.findViewById(R.id.et_chat)).setSelection(11);
        Ui.tap(chat, R.id.btn_face);
        Ui.tapText(chat, "😀");
        send(chat);
        assertEquals(before + 1, list.getCount());
        // Ui.row finds the row showing exactly that text, and a successful send must empty the
        // input box.
        View row = Ui.row(list, "Hello class😀");
        assertEquals("", ((TextView) chat.findViewById(R.id.et_chat)).getText().toString());

        TextView receipt = row.findViewById(R.id.text_receipt);
        // The receipt text ends with the unread-count suffix, and tapping it opens the member
        // list, where user 1 must appear.
        assertTrue(receipt.getText().toString(), receipt.getText().toString().endsWith("人未读"));
        receipt.performClick();
        Activity readers = Host.settle(chat);
        assertEquals(ReadMemberActivity.class, readers.getClass());
        assertTrue(Host.texts(readers).toString(), Host.texts(readers).contains("username_1"));
    }

    @Test
    public void atOpensTheMemberListAndMentionsTheChosenOne() throws Exception {
        // User 1 is the monitor of course 401.
        Activity chat = chatRoom("13900001222", 401);
        ((TextView) chat.findViewById(R.id.et_chat)).append("@");
        // Appending "@" to the input is enough to open the member picker.
        Activity members = Host.settle(chat);
        assertEquals(ChatRoomMemberActivity.class, members.getClass());
        Ui.tapText(members, "username_1");
        Ui.tap(members, com.wellenor.base.R.id.tv_toolbar_btn);
        // Confirming in the picker's toolbar sets its result, but Robolectric does not deliver it
        // on its own. The test therefore takes the chat's pending request and hands it the
        // picker's result code and intent.
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(asked.intent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        Host.settle(chat);
        assertEquals("@username_1", ((TextView) chat.findViewById(R.id.et_chat)).getText().toString());
        send(chat);
        // Ui.row serves as the check that the sent mention is in the list.
        Ui.row((ListView) chat.findViewById(R.id.lv_chat), "@username_1");
    }

    @Test
    public void pictureFromTheGalleryShowsAndOpensLarge() throws Exception {
        Activity chat = chatRoom("13900001223", 402);
        ListView list = chat.findViewById(R.id.lv_chat);
        int before = list.getCount();
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.tap(chat, R.id.btn_multimedia);
        Ui.tapText(chat, "图片");
        // The menu's picture entry must start an ACTION_PICK request for a result, and the test
        // answers that request itself.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // An 8 by 8 PNG in the cache directory gives the pick a real file behind its file URI.
        File png = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with the file URI as data is what the chat receives from a gallery; after
        // settling, one picture row is added.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Host.settle(chat);
        assertEquals(before + 1, list.getCount());

        // getChildAt counts only the laid-out children, so the last one is taken as the new
        // picture row.
        View picture = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.jmui_picture_iv);
        picture.performClick();
        Activity large = Host.settle(chat);
        assertEquals(ChattingImageViewActivity.class, large.getClass());
        // The large viewer must show the photo and keep the load-failure text hidden, which means
        // the picked file loaded.
        assertEquals(View.VISIBLE, large.findViewById(R.id.photoview_chatphoto).getVisibility());
        assertEquals(View.GONE, large.findViewById(R.id.tv_loadfail).getVisibility());
    }

    @Test
    public void chatRoomOfAnUnboughtCourseOpensItsGoodsPage() throws Exception {
        // For this user, action 36 on course 401 leads to StoreActivity instead of the chat room,
        // and its url extra must carry gid=5401.
        Activity main = Ui.signIn("13800000001", "123456");
        JumpHelper.dispatchActionWithParams(main, 36, 401, null, 0, 0);
        Activity goods = Host.settle(main);
        assertEquals(StoreActivity.class, goods.getClass());
        assertTrue(goods.getIntent().getStringExtra("url").contains("gid=5401"));
    }
}
