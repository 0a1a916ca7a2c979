// Stand-in for AndPermission's StandardChecker (obfuscated com.yanzhenjie.permission.a.s): grants through ContextCompat.checkSelfPermission.
package com.yanzhenjie.permission.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class s implements l {
    @Override
    public boolean a(Context context, String permission) {
        // Only asks the system here; the real checker also consults app ops.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
