// Stand-in for the Youzan store SDK's obfuscated web view client.
package com.youzan.sdk.web.plugin;

import android.webkit.WebViewClient;

public class b_2 extends WebViewClient {
}
