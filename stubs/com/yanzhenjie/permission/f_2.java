// Stand-in for AndPermission's RequestExecutor (obfuscated com.yanzhenjie.permission.f_2): b() executes.
package com.yanzhenjie.permission;

public interface f_2 {
    void b();
}
