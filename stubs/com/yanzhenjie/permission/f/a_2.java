// Stand-in for AndPermission's MainExecutor (obfuscated com.yanzhenjie.permission.f.a_2).
package com.yanzhenjie.permission.f;

import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void a(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
