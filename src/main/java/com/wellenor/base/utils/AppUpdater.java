/*
 * Asks the version service whether a newer build exists and, when the answer's version code is
 * above the installed one, shows an UpdateDialog whose confirm button opens the returned download
 * address with an ACTION_VIEW intent. The request sends the installed version code, and onSuccess
 * reads that code again for the comparison. The manual flag only decides whether outcomes that
 * show no dialog are reported by toast.
 */
package com.wellenor.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.R;
import com.wellenor.base.api.VersionApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.ui.dialog.UpdateDialog;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.basemodels.model.VersionModel;
import com.wellenor.basemodels.response.VersionResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 检查更新：服务器版本号高于本机时弹出更新框，确认后用浏览器打开下载地址
 */
public class AppUpdater {

    /**
     * manual: started by the user, who is also told when the app is up to date.
     */
    public static void checkUpdate(final Activity activity, final boolean manual) {
        // The answer arrives in one of the callbacks after this method has returned, so the
        // activity may already be finishing when it does.
        HttpManager.newBaseUrlRequest(VersionApi.get)
                .params("version_code", getVersionCode(activity))
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String body, Call call, Response response) {
                        VersionResponse versionResponse = JsonUtils.fromJsonBean(body, VersionResponse.class);
                        final VersionModel version = versionResponse == null ? null : versionResponse.getResponse();
                        // A missing answer or a code not above the installed one ends here; e.g.
                        // installed 12 and server 12 shows nothing, while server 13 shows the
                        // dialog.
                        if (version == null || version.getVersionCode() <= getVersionCode(activity)) {
                            if (manual) {
                                ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.update_latest)).show();
                            }
                            return;
                        }
                        // A dialog can't be shown on the window of a finishing activity, so this
                        // check sits after the toast branch and before the dialog.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Only getFforce() equal to 1 makes the dialog forced; any other value is
                        // passed as false.
                        new UpdateDialog(activity, version.getVersionIntroduction(), version.getFforce() == 1, new UpdateDialog.UpdateDialogListener() {
                            @Override
                            public void onConfirm(UpdateDialog dialog) {
                                try {
                                    // Errors such as no app able to open the address are printed
                                    // and swallowed.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel(UpdateDialog dialog) {
                            }
                        }).show();
                    }

                    @Override
                    protected void onResultError(String body, Call call, Response response, String msg) {
                        if (manual) {
                            ToastUtils.make(BaseApplication.AppContext, msg).show();
                        }
                    }

                    // A body that cannot be parsed gives no feedback, even for a manual check.
                    @Override
                    protected void onParseError(String body, Call call, Response response, Exception e) {
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        if (manual) {
                            ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_neterror)).show();
                        }
                    }
                });
    }

    /**
     * A missing package gives 0, so any server version code above 0 counts as newer.
     */
    private static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
