// Stand-in for AndPermission's SettingService (obfuscated com.yanzhenjie.permission.g): b() opens the app's settings.
package com.yanzhenjie.permission;

public interface g {
    g a(a_2 listener);

    void b();

    interface a_2 {
        void a();
    }
}
