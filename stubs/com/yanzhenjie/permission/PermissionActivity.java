// Stand-in for AndPermission's PermissionActivity: a screen-less activity that asks for permissions, the install permission or the app's settings, and calls back when done (needs a manifest entry).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class PermissionActivity extends Activity {
    private static a_2 listener;

    public static void requestInstall(Context context, a_2 callback) {
        start(context, callback, new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName())), null);
    }

    public static void permissionSetting(Context context, a_2 callback) {
        start(context, callback, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())), null);
    }

    public static void requestPermission(Context context, String[] permissions, a_2 callback) {
        start(context, callback, null, permissions);
    }

    private static void start(Context context, a_2 callback, Intent target, String[] permissions) {
        listener = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("target", target);
        intent.putExtra("permissions", permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        if (permissions != null)
            requestPermissions(permissions, 1);
        else
            startActivityForResult((Intent) getIntent().getParcelableExtra("target"), 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        done();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        done();
    }

    private void done() {
        if (listener != null)
            listener.a();
        listener = null;
        finish();
    }

    public interface a_2 {
        void a();
    }
}
