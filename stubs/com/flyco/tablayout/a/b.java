// Stand-in for FlycoTabLayout's OnTabSelectListener under its obfuscated name com.flyco.tablayout.a.b (a = select, b = reselect).
package com.flyco.tablayout.a;

public interface b {
    void a(int position);

    void b(int position);
}
