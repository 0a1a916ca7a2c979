/*
 * Opens the assessment web screen through the jump helper and plays the page's side of its script
 * bridge. web takes the WebView as the first child of the screen's web container. js calls a
 * one-String method on the object registered as "phoneListener", as the page's script would. After
 * the screen shows, onPageFinished is fired by hand, and the test checks the script call it
 * answers with, the title set from the page, and the failure callback after a share.
 */
package com.wellenor.moduleother.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.moduleother.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AssessTest {
    static {
        Host.server();
    }

    private static WebView web(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.x5webview_campaign)).getChildAt(0);
    }

    private static void js(Activity activity, String name, String arg) throws Exception {
        Object bridge = shadowOf(web(activity)).getJavascriptInterface("phoneListener");
        // getMethod finds only public methods and throws NoSuchMethodException if none with this
        // name takes a single String.
        Method m = bridge.getClass().getMethod(name, String.class);
        // Lets invoke reach the method even when the bridge's own class is not public.
        m.setAccessible(true);
        m.invoke(bridge, arg);
    }

    @Test
    public void assessPageOpensWithItsIdAndTakesTheTitleFromThePage() throws Exception {
        Host.player();
        JumpHelper.openAssessFromJump(RuntimeEnvironment.getApplication(), 601, true);
        Activity top = null;
        // Host.settle(null) can return null while nothing is on top yet, so it is retried up to
        // five times before the class check.
        for (int i = 0; i < 5 && top == null; i++) { // the first request of the run may be slow
            top = Host.settle(null);
        }
        assertEquals(AssessActivity.class, top.getClass());
        assertEquals(ModuleRegistry.webUrl + "assess_entry?assess_id=601", shadowOf(web(top)).getLastLoadedUrl());
        assertTrue(Host.texts(top).toString(), Host.texts(top).contains("测评"));

        // The page has loaded: it is told who asks and which assessment.
        shadowOf(web(top)).getWebViewClient().onPageFinished(web(top), shadowOf(web(top)).getLastLoadedUrl());
        // onPageFinished answers by loading a javascript: URL, so that call is now the last loaded
        // URL. The pattern wants a numeric first argument and the assessment id 601 as the second.
        assertTrue(shadowOf(web(top)).getLastLoadedUrl(), shadowOf(web(top)).getLastLoadedUrl().matches("javascript:getParameter\\('\\d+.*','601'\\)"));

        js(top, "setNavTitle", "口语测评");
        Host.settle(top);
        assertTrue(Host.texts(top).contains("口语测评"));

        // Sharing from the page: no WeChat here, so the page hears of the failure.
        js(top, "shareOut", "{\"url\":\"" + ModuleRegistry.webUrl + "assess_entry\",\"title\":\"T\",\"shareWay\":\"5\",\"shareType\":\"0\",\"fail\":\"bad\"}");
        Host.settle(top);
        assertEquals("微信分享失败，请稍后再试", Ui.toast());
        // The fail callback named in the JSON, bad, is called with an object argument.
        assertTrue(shadowOf(web(top)).getLastLoadedUrl().startsWith("javascript:bad({"));
    }
}
