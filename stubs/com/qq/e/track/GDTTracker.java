// Stand-in for the GDT ad conversion tracker: events are not sent anywhere.
package com.qq.e.track;

import android.content.Context;

public class GDTTracker {
    public static void logEvent(Context context, String event) {
    }
}
