/*
 * Asks for runtime permissions through a library builder chain and reports the outcome through
 * PermissionCallback. requestPermission maps a known tag to a permission array and forwards it to
 * requestPermissions, which registers a granted handler and a denied handler. On denial, if the
 * two-argument check on the denied list returns true, a dialog lists the permission names and
 * offers a settings step; otherwise onDenied runs.
 */
package com.wellenor.base.permission;

import android.content.Context;
import android.text.TextUtils;

import com.wellenor.base.ui.dialog.CommonDialog;
import com.yanzhenjie.permission.b_2;
import com.yanzhenjie.permission.d_2;

import java.io.File;
import java.util.List;

public class PermissionHelper {

    public static void installApk(Context context, File file) {
        b_2.a(context)
                .b()
                .a(file)
                .f();
    }

    /**
     * Only the exact tag "setAudioSource failed." maps to RECORD_AUDIO; any other tag leaves
     * permissions null and returns without a callback, and a null tag makes the String switch
     * throw.
     */
    public static void requestPermission(PermissionCallback callback, Context context, String tag) {
        String[] permissions = null;
        switch (tag) {
            case "setAudioSource failed."://录音
                permissions = new String[]{"android.permission.RECORD_AUDIO"};
                break;

        }
        if (permissions != null) {
            requestPermissions(context, callback, permissions);
        }
    }

    public static void requestPermissions(Context context, PermissionCallback callback, String[] permissions) {
        // Null or empty arrays are rejected up front with a NullPointerException.
        if (permissions == null || permissions.length == 0) {
            throw new NullPointerException("请求的权限不能为空！");
        }

        b_2.a(context)
                .a()
                .a(permissions)
                .a(new com.yanzhenjie.permission.a_2<List<String>>() {
                    @Override
                    public void a(List<String> permissions) {
                        callback.onGranted();
                    }
                })
                .b(new com.yanzhenjie.permission.a_2<List<String>>() {
                    @Override
                    public void a(List<String> permissions) {

                        // Permanently denied: offer to grant them in the system settings.
                        if (b_2.a(context, permissions)) {

                            // The separator goes between names and the message text adds one more
                            // after the last, so every name gets the suffix: names A and B give
                            // "A权限\nB", shown as "A权限\nB权限".
                            String permissionNames = TextUtils.join("权限\n",
                                    d_2.a(context, permissions));

                            CommonDialog commonDialog = new CommonDialog(context, "权限说明",
                                    "您永久地禁止了以下权限：\n\n" + permissionNames + "权限\n\n是否去系统设置中手动授权呢？",
                                    "去授权", "取消", true,
                                    new CommonDialog.Callback() {
                                        @Override
                                        public void onConfirm(CommonDialog dialog) {
                                            b_2.a(context)
                                                    .a()
                                                    .a()
                                                    .a(new com.yanzhenjie.permission.g.a_2() {
                                                        @Override
                                                        public void a() {

                                                        }
                                                    })
                                                    .b();
                                        }

                                        @Override
                                        public void onCancel(CommonDialog dialog) {
                                            // Cancel reports onSettingsCanceled rather than
                                            // onDenied, so callers can tell the two outcomes
                                            // apart.
                                            callback.onSettingsCanceled();
                                        }
                                    });
                            // Both flags ask that a back press or an outside tap not close the
                            // dialog, which leaves its two buttons as the only way out.
                            commonDialog.setCancelable(false);
                            commonDialog.setCanceledOnTouchOutside(false);
                            commonDialog.show();
                        } else {
                            callback.onDenied();
                        }

                    }
                })
                .h_();


    }

    /**
     * onGranted follows the granted handler, onDenied follows a denial for which the check returns
     * false, and onSettingsCanceled follows the dialog's cancel button.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        void onSettingsCanceled();
    }
}
