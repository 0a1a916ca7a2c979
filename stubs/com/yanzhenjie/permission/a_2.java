// Stand-in for AndPermission's Action (obfuscated com.yanzhenjie.permission.a_2).
package com.yanzhenjie.permission;

public interface a_2<T> {
    void a(T data);
}
