/*
 * Answers network questions from ConnectivityManager's active network. The instance method uses
 * the context given to the constructor, each static one uses the application context, and all of
 * them go through getActiveNetworkInfo.
 */
package com.wellenor.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wellenor.base.BaseApplication;

/**
 * 网络状态
 */
public class NetworkUtils {

    private Context context;

    public NetworkUtils(Context context) {
        this.context = context;
    }

    /**
     * "WIFI" or "MOBILE" for the active network, "NONE" without one.
     */
    public String getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any other connected type gives its own type name, as NetworkInfo reports it.
        return info.getTypeName();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo(BaseApplication.AppContext);
        // isAvailable can be true while a connection is still being set up, so this can differ
        // from isConnected.
        return info != null && info.isAvailable();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo(BaseApplication.AppContext);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo(BaseApplication.AppContext);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = getActiveNetworkInfo(BaseApplication.AppContext);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Only wifi is allowed, so a connection over mobile data is refused.
     */
    public static boolean isWifiOnlyMode() {
        // True exactly when the active, connected network is a mobile one.
        return isMobileNetwork();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service reads as no network, so every check returns false or "NONE".
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
