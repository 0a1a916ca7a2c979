// Stand-in for the Youzan store SDK's obfuscated client com.youzan.sdk.d: sets the clients on the given WebView.
package com.youzan.sdk;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.youzan.sdk.web.plugin.a_2;
import com.youzan.sdk.web.plugin.b_2;

public class d {
    private final WebView webView;

    private d(WebView webView) {
        this.webView = webView;
    }

    public static Builder a(Context context, WebView webView) {
        return new Builder(webView);
    }

    public void a(boolean b) {
    }

    public boolean a() {
        if (!webView.canGoBack())
            return false;
        webView.goBack();
        return true;
    }

    public boolean a(int requestCode, Intent data) {
        return false;
    }

    public static class Builder {
        private final WebView webView;

        Builder(WebView webView) {
            this.webView = webView;
        }

        public Builder a(b_2 client) {
            webView.setWebViewClient(client);
            return this;
        }

        public Builder a(a_2 client) {
            webView.setWebChromeClient(client);
            return this;
        }

        public d a() {
            return new d(webView);
        }
    }
}
