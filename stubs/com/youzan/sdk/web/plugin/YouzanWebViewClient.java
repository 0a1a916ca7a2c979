// Stand-in for the Youzan store SDK YouzanWebViewClient.
package com.youzan.sdk.web.plugin;

import android.webkit.WebViewClient;

public class YouzanWebViewClient extends WebViewClient {
}
