/*
 * Shows a QR-code login request to the user and, once they confirm it, sends the code's action to
 * the API the code names. onCreate reads a CodeActionModel from the intent and keeps it in a field
 * that confirmLogin reads later. It then asks QrcodeApi.getText for a title and description and
 * shows them in a two-button dialog. Confirming posts the code's action and parameters, along with
 * the stored client id and confirm=1. Every path, whether success, cancel, a request or parse
 * failure, or missing data, ends by finishing the activity, and a result error first shows its
 * message as a toast.
 */
package com.wellenor.moduleother.qrcode.loginQRcodeConfirm;

import android.os.Bundle;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.api.QrcodeApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.ui.activity.BaseActivity;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.CodeActionModel;
import com.wellenor.basemodels.response.QRCodeTextResponse;
import com.google.common.base.Strings;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 扫码登录确认：显示二维码的说明，确认后把二维码动作交给它的接口
 */
public class LoginQRCodeConfirmActivity extends BaseActivity {

    /**
     * Set once in onCreate. confirmLogin only runs after onCreate has returned with this non-null,
     * because the dialog that calls it is shown only after that.
     */
    private CodeActionModel model;

    @Override
    protected void onEventInBaseActivity(EventMessage eventMessage) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key is "codeActionModel". If it is missing, the activity finishes before
        // sending any request.
        model = (CodeActionModel) getIntent().getSerializableExtra("codeActionModel");
        if (model == null) {
            finish();
            return;
        }
        // The description request carries only the code's second parameter, under the form key
        // "params".
        HttpManager.newBaseUrlRequest(QrcodeApi.getText)
                .params("params", model.getCParam2())
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        QRCodeTextResponse text = JsonUtils.fromJsonBean(s, QRCodeTextResponse.class);
                        // A null bean ends the screen without showing the dialog.
                        if (text == null) {
                            finish();
                            return;
                        }
                        showConfirm(text.getResponse().getTitle(), text.getResponse().getDesc());
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        finish();
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        finish();
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String s1) {
                        // The fourth argument of onResultError is shown to the user as a toast
                        // before the screen closes.
                        ToastUtils.make(BaseApplication.AppContext, s1).show();
                        finish();
                    }
                });
    }

    // 二维码说明（标题、描述）给用户确认
    private void showConfirm(String title, String desc) {
        // The confirm button continues to the login request, and the cancel button only closes the
        // activity.
        CommonDialog dialog = new CommonDialog(this, title, desc, "确认登录", "取消", true, new CommonDialog.Callback() {
            @Override
            public void onConfirm(CommonDialog commonDialog) {
                confirmLogin();
            }

            @Override
            public void onCancel(CommonDialog commonDialog) {
                finish();
            }
        });
        // A tap outside the dialog does not close it, so the user has to answer through its
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void confirmLogin() {
        // With no API path in the code there is nothing to call, so the screen closes without
        // sending anything.
        if (Strings.isNullOrEmpty(model.getCApi())) {
            finish();
            return;
        }
        // The target is ModuleRegistry.apiUrl with the code's path appended. user_id is the stored
        // "clientid" turned into a string, so it becomes "0" when nothing is stored.
        HttpManager.newBaseUrlRequest(ModuleRegistry.apiUrl + model.getCApi())
                .params("user_id", "" + AppConfig.getInstance().getValue("clientid", 0))
                .params("c_action", model.getCAction())
                .params("c_param1", model.getCParam1())
                .params("c_param2", model.getCParam2())
                .params("confirm", 1)
                .execute(new JsonCallback() {
                    // The reply body is not read. Any success just closes the screen.
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        finish();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        finish();
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        finish();
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String s1) {
                        ToastUtils.make(BaseApplication.AppContext, s1).show();
                        finish();
                    }
                });
    }
}
