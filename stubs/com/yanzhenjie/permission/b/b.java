// Stand-in for AndPermission's InstallRequest (obfuscated com.yanzhenjie.permission.b.b): a(File) names the package, a and b set the granted and denied callbacks, f() starts.
package com.yanzhenjie.permission.b;

import java.io.File;

public interface b {
    b a(File file);

    b a(com.yanzhenjie.permission.a_2<File> granted);

    b b(com.yanzhenjie.permission.a_2<File> denied);

    void f();
}
