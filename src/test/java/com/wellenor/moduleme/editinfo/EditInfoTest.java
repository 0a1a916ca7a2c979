/*
 * Exercises the profile editor. One test changes sex, province and grade through list dialogs and
 * renames through the nickname screen. Another replaces the avatar by answering the gallery and
 * crop intents by hand. A third checks that an empty nickname is refused. Results are read both on
 * screen and from the server's user_info answer, so a change that is shown but not saved still
 * fails.
 */
package com.wellenor.moduleme.editinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.AppConfig;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.editinfo.editnickname.EditNicknameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditInfoTest {
    static {
        Host.server();
    }

    /**
     * List view inside the choice dialogs; every tapInDialog on the sex, province and grade lists
     * targets it.
     */
    private static final int LIST = com.wellenor.base.R.id.lv_dialog_listview_lv;

    @Test
    public void editSexProvinceGradeAndNickname() throws Exception {
        // The returned uid is what the later user_info query asks about.
        int uid = Ui.newUser("13900000931", "pw0931");
        Activity main = Ui.signIn("13900000931", "pw0931");
        Activity edit = Ui.tap(main, R.id.btn_editinfo);
        assertEquals(EditInfoActivity.class, edit.getClass());
        // These are the defaults a new user shows before any edit.
        assertTrue(Host.texts(edit).containsAll(Arrays.asList("男", "北京", "一年级", "语文")));
        // A screen that closes while its list shows (turned, say) leaves the next screen's lists working.
        ActivityController<EditInfoActivity> turned = Robolectric.buildActivity(EditInfoActivity.class).setup();
        Ui.tap(turned.get(), R.id.btn_sex);
        // The throwaway screen is destroyed while its sex list is still open, and only afterwards
        // are the real editor's lists used.
        turned.pause().stop().destroy();
        // 女, 广东, 五年级 (its subject 英语)
        Ui.tap(edit, R.id.btn_sex);
        // The index is a zero-based position in the open list; the texts it should produce are
        // asserted after the third choice.
        Ui.tapInDialog(edit, LIST, 1);
        Ui.tap(edit, R.id.btn_province);
        Ui.tapInDialog(edit, LIST, 2);
        Ui.tap(edit, R.id.btn_editinfo_grade);
        Ui.tapInDialog(edit, LIST, 4);
        // Choosing the grade also changes the subject shown, here to 英语.
        assertTrue(Host.texts(edit).containsAll(Arrays.asList("女", "广东", "五年级", "英语")));
        Ui.tap(edit, R.id.btn_confirm);
        // Confirming both saves and closes the editor.
        assertTrue(edit.isFinishing());
        // On the main screen, grade and subject appear joined as one text.
        assertTrue(Host.texts(main).containsAll(Arrays.asList("广东", "五年级英语")));

        // The editor is opened again because the previous one finished on confirm.
        edit = Ui.tap(main, R.id.btn_editinfo);
        Activity nickname = Ui.tap(edit, R.id.btn_nickname);
        assertEquals(EditNicknameActivity.class, nickname.getClass());
        Ui.type(nickname, R.id.et_nickname, "小星星");
        Ui.tap(nickname, com.wellenor.base.R.id.tv_toolbar_btn);
        assertTrue(nickname.isFinishing());
        // Back returns to the editor, whose texts must now include the new name.
        assertTrue(Host.texts(Ui.back(nickname, edit)).contains("小星星"));

        JsonObject user = Ui.post("user_info", "uid=" + uid).getAsJsonObject("response").getAsJsonObject("user");
        assertEquals("小星星", user.get("nickname").getAsString());
        // The server stores the choices as codes: the 女 choice as gender 0, 广东 as province 3 and
        // 五年级 as grade2 1005.
        assertEquals(0, user.get("gender").getAsInt());
        assertEquals(3, user.get("province").getAsInt());
        assertEquals(1005, user.get("grade2").getAsInt());
    }

    @Test
    public void changeTheAvatarWithAPictureFromTheGallery() throws Exception {
        int uid = Ui.newUser("13900000932", "pw0932");
        Activity edit = Ui.tap(Ui.signIn("13900000932", "pw0932"), R.id.btn_editinfo);
        Ui.tap(edit, R.id.btn_avatar);
        // Chooses the option that takes a picture from the gallery.
        Ui.tapInDialog(edit, com.wellenor.base.R.id.tv_dialog_takepic_getfromalbum, 0);
        // the gallery answers with a picture, then the crop tool writes its output
        File picture = new File(edit.getCacheDir(), "picked.png");
        // Writes a real 300x300 PNG, so the app gets an image file it can decode.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The next activity started for a result must be the gallery pick.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Settling lets the app react to the picked picture by starting the crop request.
        Host.settle(edit);
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Plays the crop tool's part by copying the picture to the file named in the crop intent's
        // EXTRA_OUTPUT Uri.
        Files.copy(picture.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Host.settle(edit);
        String avatar = Ui.post("user_info", "uid=" + uid).getAsJsonObject("response").getAsJsonObject("user").get("avatar").getAsString();
        // The avatar value is the failure message; after the upload it must contain "@".
        assertTrue(avatar, avatar.contains("@"));
        // The user cached under "gUser" must hold the same avatar string as the server.
        assertTrue(((String) AppConfig.getInstance().getValue("gUser", "")).contains(avatar));
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        Activity main = Ui.signIn("13800000002", "abcdef");
        Activity nickname = Ui.tap(Ui.tap(main, R.id.btn_editinfo), R.id.btn_nickname);
        // The clear button empties the field before saving is tried.
        Ui.tap(nickname, R.id.btn_nickname_clear);
        Ui.tap(nickname, com.wellenor.base.R.id.tv_toolbar_btn);
        assertEquals("昵称不能为空", Ui.toast());
        // After the refusal, the settled top screen is still the nickname editor.
        assertEquals(EditNicknameActivity.class, Host.settle(nickname).getClass());
    }
}
