// Stand-in for AndPermission's install request factory (obfuscated package com.yanzhenjie.permission.b).
package com.yanzhenjie.permission.b;

public class d {
    public static b a(com.yanzhenjie.permission.e.b source) {
        return new e(source);
    }
}
