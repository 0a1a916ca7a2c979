/*
 * Robolectric tests of the anchor module's screens. They reach each screen through JumpHelper
 * action codes, an ARouter path, or a tap from an earlier screen, and they find it by settling the
 * host. Some tests sign in first, and those that call Host.player() start from the application
 * context and settle with null. The forum test drives the page's JavaScript bridge through the js
 * helper and checks the replies as javascript: URLs recorded by the WebView shadow. The
 * anchor-home test pages its post list with the pullUp gesture. Server state that a test changes
 * is read back directly: the circle setting through AppConfig and the share count through Ui.post.
 */
package com.wellenor.moduleanchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.AppConfig;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.functionpay.rawpay.SandboxConfig;
import com.wellenor.modulealbum.album.audios.AlbumActivity;
import com.wellenor.moduleanchor.anchornew.AnchorNewActivity;
import com.wellenor.moduleanchor.anchornew.albumlist.AnchorAlbumListActivity;
import com.wellenor.moduleanchor.anchornew.fansparty.FansPartyActivity;
import com.wellenor.moduleanchor.anchornew.fansparty.PinchImageViewActivity;
import com.wellenor.moduleanchor.fanscircle.FansCircleActivity;
import com.wellenor.moduleanchor.forum.ForumActivity;
import com.wellenor.moduleanchor.main.AnchorGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Every test here runs on one w360dp-h1400dp screen configuration against the server started in
 * the static block.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AnchorTest {
    static {
        // The server starts when the class loads, before any test dispatches an action.
        Host.server();
    }

    @Test
    public void anchorHomeShowsInfoFansPostsAndAlbums() throws Exception {
        // Without a signed-in activity, the action is dispatched on the application, so
        // Host.settle(null) is used to find the activity it started.
        Host.player();
        JumpHelper.dispatchActionWithParams(RuntimeEnvironment.getApplication(), 13, 11, "", 0, 0);
        Activity home = Host.settle(null);
        assertEquals(AnchorNewActivity.class, home.getClass());
        List<String> texts = Host.texts(home);
        assertTrue(texts.containsAll(Arrays.asList("Teacher Li", "读诗", "和老师一起读诗", "春天的诗")));

        // pulling up at the end loads the next page: the album post, which opens its album
        RecyclerView posts = home.findViewById(R.id.rv_postlist);
        // Scrolling to the last post first puts the list at its end, so the pull-up gesture on the
        // refresh view can load the next page.
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        pullUp(home.findViewById(R.id.view_refresh));
        Host.settle(home);
        // A second scroll to the new last item and another settle lay that row out, because
        // findViewByPosition returns null for a position that has no view.
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        Host.settle(home);
        texts = Host.texts(home);
        assertTrue(texts.contains("29.90"));
        // The last post of the new page is the album post, and clicking its row opens
        // AlbumActivity.
        View albumRow = posts.getLayoutManager().findViewByPosition(posts.getAdapter().getItemCount() - 1);
        albumRow.performClick();
        Activity album = Host.settle(home);
        assertEquals(AlbumActivity.class, album.getClass());
        assertTrue(Host.texts(album).contains("【试听】守株待兔"));

        // "more" opens the anchor's album list, priced where the album has goods
        Activity list = Ui.tap(home, R.id.btn_anchor_more);
        assertEquals(AnchorAlbumListActivity.class, list.getClass());
        texts = Host.texts(list);
        assertTrue(texts.containsAll(Arrays.asList("Teacher Li的专辑", "唐诗朗读", "成语故事", "¥29.90")));
    }

    @Test
    public void fansPartyMembershipStaysUnpaidWhatEverWayIsChosen() throws Exception {
        Activity main = Ui.signIn("13800000004", "fans444");
        // This check requires the sandbox switch to be off, so both payment choices below take the
        // normal path.
        assertFalse(SandboxConfig.sandboxEnabled);
        JumpHelper.dispatchActionWithParams(main, 10, 11, "", 0, 0);
        Activity party = Host.settle(main);
        assertEquals(FansPartyActivity.class, party.getClass());
        List<String> texts = Host.texts(party);
        assertTrue(texts.containsAll(Arrays.asList("Teacher Li 见面会", "已有120个会员", "和老师一起读诗", "10元")));

        // Alipay's stand-in cancels: the page stays a non-member's
        Ui.tap(party, R.id.btn_joininnow);
        // Cancelling the first payment choice leaves the page as a non-member's, which the join
        // price still shows.
        Ui.tapInDialog(party, com.wellenor.base.R.id.btn_dialog_alipay, 0);
        assertTrue(Host.texts(party).contains("10元"));

        // WeChat is not installed
        Ui.tap(party, R.id.btn_joininnow);
        Ui.tapInDialog(party, com.wellenor.base.R.id.btn_dialog_wepay, 0);
        // The second payment choice stops before paying and only shows this toast.
        assertEquals("请先安装微信客户端", Ui.toast());

    }

    @Test
    public void bigImageShowsAndIsSavedOnLongPress() throws Exception {
        Host.player();
        // The image url comes from the server's base URL, and the filename extra decides the name
        // of the saved file.
        ARouter.getInstance().build("/module_anchor/pinchImageView").withString("url", ModuleRegistry.webUrl + "img/wall701.png")
                .withString("filename", "wall701").navigation(RuntimeEnvironment.getApplication());
        Activity big = Host.settle(null);
        assertEquals(PinchImageViewActivity.class, big.getClass());
        ImageView image = big.findViewById(R.id.img_pinch_imageview);
        // A bitmap width of 120 shows that the picture from the server reached the ImageView.
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        image.performLongClick();
        Ui.tapInDialog(big, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        // The saved file is the filename extra plus .jpg in the external storage directory, and
        // the toast text repeats that absolute path.
        String saved = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "wall701.jpg").getAbsolutePath();
        assertEquals("图片成功保存到" + saved, Ui.toast());
        assertTrue(new File(saved).length() > 0);
    }

    @Test
    public void fansCircleIsChosenThenTakenOff() throws Exception {
        Activity main = Ui.signIn("13800000004", "fans444");
        // Action 34 opens FansCircleActivity, which lists the circle choices.
        JumpHelper.dispatchActionWithParams(main, 34, 0, "", 0, 0);
        Activity circles = Host.settle(main);
        assertEquals(FansCircleActivity.class, circles.getClass());
        assertTrue(Host.texts(circles).containsAll(Arrays.asList("修改头像框", "星光", "彩虹")));
        Ui.tapText(circles, "彩虹");
        Ui.tapText(circles, "完成");
        assertTrue(circles.isFinishing());
        // Choosing a circle and finishing stores the circle's image URL under
        // CK_USER_AVATAR_CIRCLE.
        assertEquals(ModuleRegistry.webUrl + "img/circle2.png", AppConfig.getInstance().getValue("CK_USER_AVATAR_CIRCLE", ""));

        // the chosen circle comes back selected; tapping it again takes it off
        JumpHelper.dispatchActionWithParams(main, 34, 0, "", 0, 0);
        circles = Host.settle(main);
        // Tapping the stored circle again deselects it.
        Ui.tapText(circles, "彩虹");
        Ui.tapText(circles, "完成");
        assertTrue(circles.isFinishing());
        // The default "x" makes a missing key fail this check, so only a stored empty string
        // passes.
        assertEquals("", AppConfig.getInstance().getValue("CK_USER_AVATAR_CIRCLE", "x"));
    }

    @Test
    public void forumPageUploadsAPictureAndSharesAPost() throws Exception {
        Activity main = Ui.signIn("13800000004", "fans444");
        // Action 7 carries the post URL as its string parameter, and the forum's WebView must have
        // loaded that URL first.
        JumpHelper.dispatchActionWithParams(main, 7, 0, ModuleRegistry.webUrl + "bar_post?pid=9003", 0, 0);
        Activity forum = Host.settle(main);
        assertEquals(ForumActivity.class, forum.getClass());
        WebView web = (WebView) ((ViewGroup) forum.findViewById(R.id.x5webview_forum)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(ModuleRegistry.webUrl + "bar_post?pid=9003"));
        // an https page's plain-http scripts stay out; its http pictures still show
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());

        // The app answers getUserInfoFromApp by loading a javascript: URL that calls
        // _getUserInfoFromApp with the user's JSON, and that JSON must include the nickname.
        js(web, "getUserInfoFromApp");
        Host.settle(forum);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches("javascript:_getUserInfoFromApp\\('.*\"nickname\":\"Xiaolan\".*'\\)"));

        js(web, "selectImg");
        Host.settle(forum);
        // Choosing the album option starts an activity for a result, which is answered below.
        Ui.tapInDialog(forum, com.wellenor.base.R.id.tv_dialog_takepic_getfromalbum, 0);
        // A 200x300 PNG is written to the cache directory before the result is delivered, so the
        // file the app reads exists.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tall.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(forum);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The result is returned to the same request intent the activity started, with RESULT_OK
        // and the file's URI as data.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.settle(forum);
        // After the upload, the page is called through _setImgDom with a one-element JSON array
        // whose url field holds two http addresses joined by # and whose mode is 1.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches("javascript:_setImgDom\\('\\[\\{\"url\":\"http.*#http.*\",\"mode\":1}]'\\)"));

        // sharing a post copies its link and counts the share
        js(web, "shareToOthers", "成语小课堂", "成语故事更新了", ModuleRegistry.webUrl + "bar_post?pid=9003", "9003");
        Host.settle(forum);
        Ui.tapInDialog(forum, com.wellenor.functionshare.R.id.btn_dialog_share_CopyLink, 0);
        ClipboardManager clip = (ClipboardManager) forum.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ModuleRegistry.webUrl + "bar_post?pid=9003", clip.getText().toString());
        // The post list is read straight from the server, and the second post's normal_post share
        // count must be 1 after the copy-link share.
        JsonObject page = Ui.post("anchor_getpostlist", "anchor_id=11&postPage=1");
        assertEquals(1, page.getAsJsonObject("response").getAsJsonObject("anchor").getAsJsonArray("posts").get(1)
                .getAsJsonObject().getAsJsonObject("normal_post").get("share").getAsInt());

        // a bar_link of the app's own loads in the forum; one to another site opens in the browser
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ModuleRegistry.webUrl + "bar_link?pid=9004");
        assertEquals(ModuleRegistry.webUrl + "bar_link?pid=9004", shadowOf(web).getLastLoadedUrl());
        // For a link to another site, the client returns true and leaves the last loaded URL
        // unchanged, and a VIEW intent carries the link out of the app instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/bar_link.html"));
        assertEquals(ModuleRegistry.webUrl + "bar_link?pid=9004", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/bar_link.html", browser.getDataString());
    }

    @Test
    public void groupListsAnchorsWithTheirPostsAndOpensOne() throws Exception {
        Host.player();
        JumpHelper.dispatchActionWithParams(RuntimeEnvironment.getApplication(), 33, 0, "", 0, 0);
        Activity group = Host.settle(null);
        assertEquals(AnchorGroupActivity.class, group.getClass());
        List<String> texts = Host.texts(group);
        assertTrue(texts.containsAll(Arrays.asList("互动区", "Teacher Li", "读诗", "春天的诗", "Teacher Wang")));
        Activity home = Ui.tapText(group, "Teacher Wang");
        assertEquals(AnchorNewActivity.class, home.getClass());
        assertTrue(Host.texts(home).containsAll(Arrays.asList("Teacher Wang", "唱歌", "Sing along")));
    }

    /** Calls the page's bridge method as the page's script would. */
    private static void js(WebView web, String name, Object... args) throws Exception {
        // The page's bridge is registered under phoneListener, and the loop looks among its public
        // methods, inherited ones included, for a method with a matching name and argument count.
        // If there are overloads with the same count, whichever comes first in the reflection
        // order is called. setAccessible lets a public method be invoked even when the bridge
        // class is not public. If no method matches, the helper throws AssertionError.
        Object bridge = shadowOf(web).getJavascriptInterface("phoneListener");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    private static void pullUp(View view) {
        // The gesture starts 10 px above the view's bottom edge at its horizontal center. It makes
        // ten moves, each 40 px higher and 10 ms later than the last, and it lifts 400 px above
        // the start at 200 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
    }
}
