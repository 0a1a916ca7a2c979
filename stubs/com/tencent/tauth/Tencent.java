// Stand-in for the QQ connect SDK com.tencent.tauth.Tencent: no QQ client exists here, so a login reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return token.accessToken != null && token.openId != null;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        // Fails at once with code -1, where the SDK starts a login.
        listener.onError(new UiError(-1, "QQ client not installed", null));
    }

    /**
     * expiresIn is ignored here, unlike in the SDK.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public QQToken getQQToken() {
        return token;
    }
}
