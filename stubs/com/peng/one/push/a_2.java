// Stand-in for OnePush (obfuscated com.peng.one.push.a_2): no push server is reachable, so register and unregister only deliver their command result broadcast (extras "type" register/unregister, "platform", "resultCode" 0, "token" the device token). Notification clicks and messages, which no server sends here, carry the push code in extra "code".
package com.peng.one.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.peng.one.push.core.c;

import java.util.UUID;

public class a_2 {
    private static final int[] PLATFORMS = {101, 103, 107};
    private static Context context;
    private static int platform;
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");

    public static void a(Context context, c filter) {
        a_2.context = context.getApplicationContext();
        for (int type : PLATFORMS) {
            if (filter.a(type, Build.MODEL)) {
                platform = type;
                break;
            }
        }
    }

    public static void a(Context context) {
        result("register");
    }

    public static void a() {
        result("unregister");
    }

    public static void b() {
    }

    private static void result(String type) {
        if (context == null)
            return;
        Intent intent = new Intent("com.peng.one.push.ACTION_RECEIVE_COMMAND_RESULT");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", type);
        intent.putExtra("platform", platform);
        intent.putExtra("resultCode", 0);
        intent.putExtra("token", TOKEN);
        context.sendBroadcast(intent);
    }
}
