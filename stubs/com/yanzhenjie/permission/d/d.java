// Stand-in for AndPermission's runtime request factory (obfuscated package com.yanzhenjie.permission.d).
package com.yanzhenjie.permission.d;

public class d {
    public static e a(com.yanzhenjie.permission.e.b source) {
        return new c(source);
    }
}
