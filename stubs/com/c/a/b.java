// Stand-in for the Umeng analytics SDK (obfuscated com.c.a.b): statistics are not sent anywhere.
package com.c.a;

import android.content.Context;

public class b {
    public static void a(b_2 config) {
    }

    public static void a(long interval) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void c(String userId) {
    }

    public enum a_2 {
        E_UM_NORMAL
    }

    public static class b_2 {
        public b_2(Context context, String appKey, String channel, a_2 type, boolean catchUncaughtExceptions) {
        }
    }
}
