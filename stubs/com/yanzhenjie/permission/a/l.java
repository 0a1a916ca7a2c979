// Stand-in for AndPermission's PermissionChecker (obfuscated com.yanzhenjie.permission.a.l).
package com.yanzhenjie.permission.a;

import android.content.Context;

public interface l {
    boolean a(Context context, String permission);
}
