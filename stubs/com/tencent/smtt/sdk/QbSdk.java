// Stand-in for Tencent X5 com.tencent.smtt.sdk.QbSdk: the system WebView is used, so there is nothing to set up.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public static void initX5Environment(Context context, PreInitCallback callback) {
    }

    public interface PreInitCallback {
    }
}
