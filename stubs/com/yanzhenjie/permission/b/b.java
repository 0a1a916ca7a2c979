// Stand-in for AndPermission's InstallRequest (obfuscated com.yanzhenjie.permission.b.b): f() starts.
package com.yanzhenjie.permission.b;

import java.io.File;

public interface b {
    b a(File file);

    void f();
}
