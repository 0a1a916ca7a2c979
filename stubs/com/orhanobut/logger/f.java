// Stand-in for Logger's facade (obfuscated com.orhanobut.logger.f): a = debug, b = error, printed to android.util.Log by the added adapters.
package com.orhanobut.logger;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class f {
    private static final String TAG = "PRETTY_LOGGER";
    private static final List<a_2> adapters = new CopyOnWriteArrayList<>();

    public static void a(a_2 adapter) {
        adapters.add(adapter);
    }

    public static void a(String message) {
        log(Log.DEBUG, message);
    }

    public static void a(String message, Object... args) {
        log(Log.DEBUG, args.length == 0 ? message : String.format(message, args));
    }

    public static void b(String message) {
        log(Log.ERROR, message);
    }

    private static void log(int priority, String message) {
        for (a_2 adapter : adapters)
            adapter.log(priority, TAG, String.valueOf(message));
    }
}
