// Stand-in for the Youzan store SDK browser: a plain android.webkit.WebView (no store JS bridge, so subscribed events are never raised).
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.event.AbsChooserEvent;

public class YouzanBrowser extends WebView {
    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(AbsAuthEvent event) {
    }

    public void subscribe(AbsChooserEvent event) {
    }

    public void sync(YouzanToken token) {
    }

    public boolean pageGoBack() {
        if (!canGoBack())
            return false;
        goBack();
        return true;
    }

    public void receiveFile(int requestCode, Intent data) {
    }
}
