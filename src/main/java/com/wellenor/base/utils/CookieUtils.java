/*
 * Writes the stored user's token into a WebView cookie store for the given URL. syncCookies
 * targets the com.tencent.smtt.sdk cookie manager, and syncWebViewCookies targets android.webkit;
 * apart from that, their steps are the same. Each parses the "gUser" JSON from AppConfig with
 * Gson, sets token, domain and path entries against host, then syncs. Any exception is caught and
 * only printed, so the caller never learns that a cookie was not written.
 */
package com.wellenor.base.utils;

import android.content.Context;

import com.wellenor.base.AppConfig;
import com.wellenor.basemodels.model.UserModel;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.net.URI;

public class CookieUtils {
    public static void syncCookies(Context context, String host) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            String json = "" + AppConfig.getInstance().getValue("gUser", "");
            // An empty or missing "gUser" makes Gson return null. user.getToken() then throws, and
            // the catch swallows it, so no token cookie is written.
            UserModel user = new Gson().fromJson(json, UserModel.class);

            // host needs a scheme for getHost to give a domain. A value without a scheme parses
            // with a null host, and the cookie then reads "domain=null".
            URI uri = new URI(host);
            String domain = uri.getHost();
            // Each setCookie call stores one name=value pair for host. domain and path are
            // therefore written as cookies of their own, not as attributes of the token cookie.
            cm.setCookie(host, "token=" + user.getToken());
            cm.setCookie(host, "domain=" + domain);
            cm.setCookie(host, "path=/");

            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void syncWebViewCookies(Context context, String host) {
        try {
            // The same steps as syncCookies, but against the platform android.webkit cookie store,
            // which is separate from the smtt one.
            android.webkit.CookieSyncManager.createInstance(context);
            android.webkit.CookieManager cm = android.webkit.CookieManager.getInstance();
            cm.setAcceptCookie(true);
            String json = "" + AppConfig.getInstance().getValue("gUser", "");
            UserModel user = new Gson().fromJson(json, UserModel.class);

            URI uri = new URI(host);
            String domain = uri.getHost();
            cm.setCookie(host, "token=" + user.getToken());
            cm.setCookie(host, "domain=" + domain);
            cm.setCookie(host, "path=/");

            android.webkit.CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
