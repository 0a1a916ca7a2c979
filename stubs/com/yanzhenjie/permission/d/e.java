// Stand-in for AndPermission's PermissionRequest (obfuscated com.yanzhenjie.permission.d.e): h_() starts.
package com.yanzhenjie.permission.d;

import com.yanzhenjie.permission.a_2;

import java.util.List;

public interface e {
    e a(String... permissions);

    e a(a_2<List<String>> granted);

    e b(a_2<List<String>> denied);

    void h_();
}
