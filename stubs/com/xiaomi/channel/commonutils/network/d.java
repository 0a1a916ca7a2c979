// Stand-in for Xiaomi push's obfuscated network helper com.xiaomi.channel.commonutils.network.d.
package com.xiaomi.channel.commonutils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class d {
    public static boolean e(Context context) {
        return k(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static int k(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }
}
