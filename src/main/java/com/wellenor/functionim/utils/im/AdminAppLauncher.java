/*
 * Opens a separate admin app with a view intent when its package is installed, passing the admin
 * id and a 1 or 0 online flag as query parameters. When the package is missing, it shows a toast
 * instead.
 */
package com.wellenor.functionim.utils.im;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.toast.ToastUtils;

public class AdminAppLauncher {
    public static void openAdmin(Context context, String adminId) {
        if (isAdminInstalled(context)) {
            AppConfig appConfig = AppConfig.getInstance();
            Boolean value = (Boolean) appConfig.getValue("CK_IS_ONLINE", false);
            // CK_IS_ONLINE defaults to false, so a missing value sends isOnline=0.
            int isOnline = value ? 1 : 0;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "exampleadmin://admin.example?uid="
                            + adminId
                            + "&isOnline="
                            + isOnline));
            context.startActivity(intent);
        } else {
            ToastUtils.make(BaseApplication.AppContext, "").show();
        }
    }

    public static boolean isAdminInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which is the only
            // way this method returns false.
            context.getPackageManager().getPackageInfo("cn.velnelor.fengbeeadmin", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }
}
