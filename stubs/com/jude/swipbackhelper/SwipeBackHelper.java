// Stand-in for SwipeBackHelper: the settings are taken and dropped; no edge-swipe gesture is drawn (Back closes the screen).
package com.jude.swipbackhelper;

import android.app.Activity;

public class SwipeBackHelper {
    public static Page a(Activity activity) {
        return new Page();
    }

    public static void b(Activity activity) {
    }

    public static void c(Activity activity) {
    }

    public static void d(Activity activity) {
    }

    public static class Page {
        public Page b(boolean enable) {
            return this;
        }

        public Page b(float edgeSizePercent) {
            return this;
        }

        public Page a(boolean relateEnable) {
            return this;
        }

        public Page a(int relateOffset) {
            return this;
        }

        public Page a(float sensitivity) {
            return this;
        }

        public Page a(SwipeListener listener) {
            return this;
        }
    }
}
