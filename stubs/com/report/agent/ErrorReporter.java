// Stand-in for the crash report agent: errors go to android.util.Log instead of a server.
package com.report.agent;

import android.content.Context;
import android.util.Log;

public class ErrorReporter {
    public static void reportError(Context context, Throwable throwable) {
        Log.e("ErrorReporter", "reportError", throwable);
    }
}
