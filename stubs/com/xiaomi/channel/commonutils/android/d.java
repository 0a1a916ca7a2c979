// Stand-in for Xiaomi push's obfuscated device helper com.xiaomi.channel.commonutils.android.d.
package com.xiaomi.channel.commonutils.android;

import android.content.Context;
import android.os.Build;

public class d {
    public static String l(Context context) {
        return Build.VERSION.RELEASE;
    }
}
