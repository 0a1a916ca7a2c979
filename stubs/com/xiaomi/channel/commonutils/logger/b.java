// Stand-in for Xiaomi push's obfuscated logger com.xiaomi.channel.commonutils.logger.b: prints to android.util.Log.
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public class b {
    public static void c(String msg) {
        Log.i("MiPush", msg);
    }
}
