// Stand-in for the Youzan store SDK's obfuscated chrome client.
package com.youzan.sdk.web.plugin;

import android.webkit.WebChromeClient;

public class a_2 extends WebChromeClient {
}
