/*
 * Shows a shop page in a WebView created in code and added to the body layout. The URL comes from
 * the intent or, when that is missing or empty, from the stored gRemoteYouzan preference. onCreate
 * builds the view before passing it, with the two nested client subclasses, through the chained
 * calls on d, and loads the page last. Back leaves the activity only when youzanClient is null or
 * its a() call returns false.
 */
package com.garlanor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.garlanor.activity.PlateActivity;
import com.garlanor.util.PrefsStore;
import com.youzan.sdk.d;
import com.youzan.sdk.web.plugin.a_2;
import com.youzan.sdk.web.plugin.b_2;
import com.valvofen.Bee.R;

public class MeYouzanActivity extends PlateActivity {

    private WebView webView;

    private d youzanClient;
    private String url = null;

    private void parseIntent() {
        url = getIntent().getStringExtra("url");
        // If the stored value is empty too, loadPage loads nothing and the WebView stays blank.
        if (url == null || url.equals("")) {
            url = PrefsStore.getInstance().getString("gRemoteYouzan");
        }
    }

    private void initWebView() {
        RelativeLayout bodyBox = (RelativeLayout)findViewById(R.id.layBodyBox);
        webView = new WebView(this);
        bodyBox.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initYouzanSdk() {
        youzanClient = d.a(this, webView)
                .a(new YouzanWebViewClient())
                .a(new YouzanChromeClient())
                .a();
        youzanClient.a(true);
    }

    private void loadPage() {
        String link = url;
        if (webView != null && !TextUtils.isEmpty(link)) {
            webView.loadUrl(link);
        }
    }

    @Override
    public void onBackPressed() {
        if (youzanClient == null || !youzanClient.a()) {
            goBack();
        }
    }

    public void adjustHeaderHeight() {
        mainPackage = "com.garlanor.meyouzan";
        titleText.setText("小卖部");
        hidePlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        adjustHeaderHeight();
        initWebView();
        initYouzanSdk();
        loadPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed here and routed through onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // youzanClient is assigned in onCreate, which must have run first; every result is passed
        // to it whatever the request code.
        if (youzanClient.a(requestCode, data)) {
            return;
        }
    }

    /**
     * Both nested classes override one method each, only to call super, so they behave like their
     * superclasses.
     */
    private class YouzanWebViewClient extends b_2 {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private class YouzanChromeClient extends a_2 {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }

}
