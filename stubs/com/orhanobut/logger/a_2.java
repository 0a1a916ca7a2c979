// Stand-in for Logger's AndroidLogAdapter (obfuscated com.orhanobut.logger.a_2): a(priority, tag) is isLoggable.
package com.orhanobut.logger;

import android.util.Log;

public class a_2 {
    public boolean a(int priority, String tag) {
        return true;
    }

    void log(int priority, String tag, String message) {
        if (a(priority, tag))
            Log.println(priority, tag, message);
    }
}
