// Stand-in for AndPermission's Rationale (obfuscated com.yanzhenjie.permission.e_2).
package com.yanzhenjie.permission;

import android.content.Context;

public interface e_2<T> {
    void a(Context context, T data, f_2 executor);
}
