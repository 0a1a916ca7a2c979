/*
 * Drives the app's web screens through their script bridge and the platform WebView shadow. web
 * finds the WebView inside a screen's web container, and lastUrl reads what it last loaded,
 * javascript: callbacks included. js calls a bridge method by name and argument count, open routes
 * an action number and URL through the jump helper, and pick answers a gallery request with a PNG.
 * The tests cover the help page's bridge calls, sharing through the dialog, uploading pictures
 * from a normal and a full-screen page, saving a long-pressed image, and recording, playing and
 * uploading voice.
 */
package com.wellenor.moduleother.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.moduleanchor.anchornew.fansparty.PinchImageViewActivity;
import com.wellenor.moduleother.R;
import com.wellenor.moduleother.web.fullscreen.FullScreenWebviewActivity;
import com.wellenor.moduleother.web.normal.NormalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    static {
        Host.server();
    }

    /** The android WebView inside the X5 stand-in of a web screen. */
    static WebView web(Activity activity) {
        // The container is a ViewGroup whose first child is the WebView the shadows work on.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.x5webview_campaign)).getChildAt(0);
    }

    static String lastUrl(Activity activity) {
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    /** Calls the page's bridge method as the page's script would. */
    static Object js(Activity activity, String name, Object... args) throws Exception {
        Object bridge = shadowOf(web(activity)).getJavascriptInterface("phoneListener");
        // getMethods lists only public methods, inherited ones included. The first one with the
        // right name and argument count is used, so overloads with the same count are not told
        // apart by type.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                // Arguments go through as given; an int such as 38 is boxed here and unboxed by
                // invoke for a primitive parameter.
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    /** Opens a page through the program's jump hub, as a banner or message does. */
    static Activity open(int action, String url) throws Exception {
        Host.player();
        JumpHelper.dispatchAction(RuntimeEnvironment.getApplication(), action, url);
        // The jump starts from the application context, so settle gets no activity and returns
        // whatever is on top.
        return Host.settle(null);
    }

    /** The gallery hands back a picture the person picked. */
    static Activity pick(Activity activity) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a blank 300×200 PNG, so the returned Uri points to a real, decodable image.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // The page's request must be a pick action; anything else fails here before the answer is
        // sent.
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // The original request intent lets the shadow match the result to its request code.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return Host.settle(activity);
    }

    @Test
    public void helpPageFromMeTabAnswersTheBridge() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        Activity top = Ui.tap(main, com.wellenor.moduleme.R.id.btn_feedback);
        assertEquals(NormalWebActivity.class, top.getClass());
        assertTrue(lastUrl(top), lastUrl(top).startsWith(ModuleRegistry.webUrl + "wiki/"));

        js(top, "showFloatMessage", "{\"message\":\"hello\"}");
        Host.settle(top);
        assertEquals("hello", Ui.toast());
        // getSystemInfo returns its JSON string straight back to the caller.
        assertTrue(((String) js(top, "getSystemInfo")).contains("\"product_id\":\"1\""));
        // The answer's sign field must be 32 lowercase hex digits.
        assertTrue(((String) js(top, "getSign_v2", "{\"a\":\"1\"}")).matches(".*\"sign\":\"[0-9a-f]{32}\".*"));

        js(top, "showLoading", "wait");
        Host.settle(top);
        // showLoading shows a ProgressDialog, and hideLoading dismisses it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        js(top, "hideLoading");
        Host.settle(top);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        js(top, "saveImg", ModuleRegistry.webUrl + "img/poster.png");
        Host.settle(top);
        // The toast is also the failure message, so a failure shows where the save went or why it
        // did not.
        assertTrue(Ui.toast(), Ui.toast().startsWith("图片成功保存到"));

        js(top, "showBigImg", ModuleRegistry.webUrl + "img/poster.png", "");
        Activity big = Host.settle(top);
        assertEquals(PinchImageViewActivity.class, big.getClass());
        // The file name passed on is the URL's last part without its extension, so poster.png
        // gives poster.
        assertEquals("poster", big.getIntent().getStringExtra("filename"));
    }

    @Test
    public void pageSharesThroughTheDialogAndCopiesTheLink() throws Exception {
        Activity top = open(2, ModuleRegistry.webUrl + "wiki/share");
        String config = "{\"url\":\"" + ModuleRegistry.webUrl + "wiki/share\",\"title\":\"T\",\"content\":\"C\",\"shareWay\":\"0\","
                + "\"shareType\":\"0\",\"success\":\"ok\",\"fail\":\"bad\",\"complete\":\"done\"}";
        js(top, "shareOut", config);
        Host.settle(top);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.wellenor.functionshare.R.id.btn_dialog_share_wechat).performClick();
        Host.settle(top);
        assertEquals("微信分享失败，请稍后再试", Ui.toast());
        // The fail callback named in the config, bad, is the last load.
        assertTrue(lastUrl(top), lastUrl(top).startsWith("javascript:bad("));

        // A second shareOut brings up a fresh dialog for the copy choice.
        js(top, "shareOut", config);
        Host.settle(top);
        ShadowDialog.getLatestDialog().findViewById(com.wellenor.functionshare.R.id.btn_dialog_share_CopyLink).performClick();
        ClipboardManager clip = (ClipboardManager) top.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the url field of the config.
        assertEquals(ModuleRegistry.webUrl + "wiki/share", clip.getText().toString());
    }

    @Test
    public void pagesUploadAPickedPicture() throws Exception {
        Activity top = open(2, ModuleRegistry.webUrl + "bar_upload");
        js(top, "selectImg");
        Host.settle(top);
        // Picks the album choice of the take-picture dialog, which starts the gallery request that
        // pick answers.
        ShadowDialog.getLatestDialog().findViewById(com.wellenor.base.R.id.tv_dialog_takepic_getfromalbum).performClick();
        top = pick(top);
        // The callback gets a one-element JSON array. Its url holds two http addresses joined by
        // '#', each ending in '@' and digits, and its mode is 0.
        assertTrue(lastUrl(top), lastUrl(top).matches("javascript:_setImgDom\\('\\[\\{\"url\":\"http.*@\\d+#http.*@\\d+\",\"mode\":0}]'\\)"));

        // linkAction with 38 and a URL opens the full-screen web screen; the other arguments are
        // blank or zero.
        js(top, "linkAction", "", 38, 0, ModuleRegistry.webUrl + "bar_full", 0, 0);
        Activity full = Host.settle(top);
        assertEquals(FullScreenWebviewActivity.class, full.getClass());
        assertTrue(lastUrl(full), lastUrl(full).startsWith(ModuleRegistry.webUrl + "bar_full"));
        js(full, "selectImg");
        Host.settle(full);
        ShadowDialog.getLatestDialog().findViewById(com.wellenor.base.R.id.tv_dialog_takepic_getfromalbum).performClick();
        full = pick(full);
        assertTrue(lastUrl(full), lastUrl(full).startsWith("javascript:_setImgDom('[{\"url\":\"http"));

        // A long-pressed picture is saved inside the pictures folder.
        shadowOf(web(full)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "data:image/png;base64,iVBORw0KGgo="));
        // The long press goes to the web container and acts on the hit-test result set just above.
        full.findViewById(R.id.x5webview_campaign).performLongClick();
        Ui.tapInDialog(full, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        // The toast ends with the saved file's path, so removing its prefix leaves the path.
        File saved = new File(Ui.toast().replace("图片成功保存到", ""));
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), saved.getParent());
        // A positive length shows the image bytes were written.
        assertTrue(saved.getPath(), saved.length() > 0);
    }

    @Test
    public void voiceIsRecordedAndUploaded() throws Exception {
        Activity top = open(38, ModuleRegistry.webUrl + "bar_voice");
        js(top, "startRecord", "{\"maxDu\":\"30\",\"success\":\"recorded\",\"fail\":\"failed\",\"complete\":\"closed\"}");
        Host.settle(top);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View stop = dialog.findViewById(com.wellenor.base.R.id.btn_recorddialog_stop);
        // The stop button's listener is an inner class of the record dialog. Its this$0 field
        // reaches that dialog, and the dialog's filePath is the file the recording goes to.
        Object recordDialog = ReflectionHelpers.getField(shadowOf(stop).getOnClickListener(), "this$0");
        String path = ReflectionHelpers.getField(recordDialog, "filePath");
        // A start that failed left the recorder's file behind: the next start records all the same.
        new FileOutputStream(path).close();
        dialog.findViewById(com.wellenor.base.R.id.btn_recorddialog_start).performClick();
        // The stop button becomes visible only once recording has started.
        assertEquals(View.VISIBLE, stop.getVisibility());
        // The microphone: the recorder's output file receives the sound.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Puts a short fixed byte sequence into the output file before stop is tapped.
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        stop.performClick();
        Host.settle(top);
        // After stop, the last load is the complete callback, closed, called with no arguments.
        assertEquals("javascript:closed()", lastUrl(top));
        // The recording gives back the audio focus that it took.
        ShadowAudioManager audio = shadowOf((AudioManager) top.getSystemService(Context.AUDIO_SERVICE));
        // The listener given up is the one from the last focus request.
        assertEquals(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
        // The record id is the file name without its .amr ending.
        String id = new File(path).getName().replace(".amr", "");
        js(top, "playVoice", "{\"recordID\":\"" + id + "\",\"success\":\"playing\",\"fail\":\"failed\"}");
        Host.settle(top); // the bridge hands the answer to the page's thread
        assertTrue(lastUrl(top), lastUrl(top).startsWith("javascript:playing('{"));

        js(top, "uploadRecord", "{\"recordID\":\"" + id + "\",\"success\":\"uploaded\",\"fail\":\"failed\"}");
        Host.settle(top);
        // The upload callback receives a JSON object whose audioSrc is a numeric string.
        assertTrue(lastUrl(top), lastUrl(top).matches("javascript:uploaded\\('\\{.*\"audioSrc\":\"\\d+\".*}'\\)"));

        // A record that was never made: the page hears of the failure.
        js(top, "uploadRecord", "{\"recordID\":\"none\",\"success\":\"uploaded\",\"fail\":\"failed\"}");
        Host.settle(top);
        // An unknown record id calls the fail callback instead of success.
        assertTrue(lastUrl(top), lastUrl(top).startsWith("javascript:failed("));
    }
}
