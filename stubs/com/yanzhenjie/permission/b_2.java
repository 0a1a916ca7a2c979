// Stand-in for AndPermission's entry point (obfuscated com.yanzhenjie.permission.b_2).
package com.yanzhenjie.permission;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

public class b_2 {
    private final com.yanzhenjie.permission.e.b source;

    private b_2(com.yanzhenjie.permission.e.b source) {
        this.source = source;
    }

    public static b_2 a(Context context) {
        return new b_2(new com.yanzhenjie.permission.e.a_2(context));
    }

    // Denied with no rationale to show: "never ask again" was chosen.
    public static boolean a(Context context, List<String> deniedPermissions) {
        com.yanzhenjie.permission.e.b source = new com.yanzhenjie.permission.e.a_2(context);
        for (String permission : deniedPermissions)
            if (!source.a(permission))
                return true;
        return false;
    }

    // The project's FileProvider (authority "<package>.provider") on Android 7+.
    public static Uri a(Context context, File file) {
        // AndPermission uses its own authority, "<package>.file.path.share", rather than the
        // project's.
        if (Build.VERSION.SDK_INT >= 24)
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        return Uri.fromFile(file);
    }

    // Runtime permissions.
    public Runtime a() {
        return new Runtime();
    }

    // Install an APK.
    public com.yanzhenjie.permission.b.b b() {
        return com.yanzhenjie.permission.b.d.a(source);
    }

    public class Runtime {
        public com.yanzhenjie.permission.d.e a(String... permissions) {
            return com.yanzhenjie.permission.d.d.a(source).a(permissions);
        }

        public g a() {
            return new com.yanzhenjie.permission.d.a.a_2(source);
        }
    }
}
