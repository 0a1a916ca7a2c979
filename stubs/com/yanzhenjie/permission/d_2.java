// Stand-in for AndPermission's Permission (obfuscated com.yanzhenjie.permission.d_2): names of permissions as the system labels them.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public static List<String> a(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String permission : permissions) {
            try {
                // Keeps system labels and duplicates; AndPermission maps permissions to its own
                // deduplicated group names.
                names.add(pm.getPermissionInfo(permission, 0).loadLabel(pm).toString());
            } catch (PackageManager.NameNotFoundException e) {
                names.add(permission);
            }
        }
        return names;
    }
}
