// Stand-in for the channel reader (obfuscated com.leon.channel.helper.a_2): this build carries no channel, so it reads null.
package com.leon.channel.helper;

import android.content.Context;

public class a_2 {
    public static String a(Context context) {
        return null;
    }
}
