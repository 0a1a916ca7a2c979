// Stand-in for JMessage's obfuscated logger cn.jpush.im.android.e.j: prints to android.util.Log.
package cn.jpush.im.android.e;

import android.util.Log;

public class j {
    public static void c(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
