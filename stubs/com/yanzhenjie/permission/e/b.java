// Stand-in for AndPermission's Source (obfuscated com.yanzhenjie.permission.e.b).
package com.yanzhenjie.permission.e;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class b {
    public abstract Context a();

    public abstract void a(Intent intent);

    public abstract void a(Intent intent, int requestCode);

    public abstract boolean a(String permission);

    // canRequestPackageInstalls
    public boolean b() {
        return Build.VERSION.SDK_INT < 26 || a().getPackageManager().canRequestPackageInstalls();
    }
}
