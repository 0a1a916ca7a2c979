/*
 * Turns decoded scan text into an action, choosing a branch by prefix. Short-link codes under
 * webUrl are expanded by a request, and the returned URL re-enters handleResult. Show codes carry
 * a params value that is decrypted into a CodeActionModel; other http text is opened as a link,
 * and anything else fails. A model with an API path is first checked by a server call in
 * executeAction, while other models are dispatched directly. Most failures call showNormal then
 * onDecodeFail, so the loading overlay goes away before the retry dialog.
 */
package com.wellenor.moduleother.qrcode;

import android.content.Intent;
import android.net.UrlQuerySanitizer;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.api.QrcodeApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.AesCrypto;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.CodeActionModel;
import com.wellenor.basemodels.response.CodeActionApiResponse;
import com.wellenor.basemodels.response.QRCodeLongResponse;
import com.wellenor.moduleother.qrcode.action.ActionDispatcher;
import com.google.common.base.Strings;

import okhttp3.Call;
import okhttp3.Response;

public class QRCodePresenter extends BasePresenter<QRCodeContract.ScanView> implements QRCodeContract.ScanPresenter {

    public QRCodePresenter(QRCodeContract.ScanView scanView, Intent intent) {
        super(scanView,intent);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(boolean b, boolean b1) {

    }

    @Override
    public void handleResult(String result) {
        // Null or empty text ends in the retry dialog, including the null that fetchLongCode's
        // error callbacks feed back.
        if (Strings.isNullOrEmpty(result)) {
            view.showNormal();
            view.onDecodeFail();
        }else if(result.startsWith(ModuleRegistry.webUrl + "Qrcode_short")){
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(result);
            fetchLongCode(sanitizer.getValue("params"));
        }else if(result.startsWith(ModuleRegistry.webUrl + "Qrcode_show")){
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(result);
            // params is decrypted with AesCrypto and parsed as JSON, and a null model gets the
            // retry dialog.
            String encryptedParams = sanitizer.getValue("params");
            CodeActionModel model = JsonUtils.fromJsonModel(AesCrypto.decrypt(encryptedParams),CodeActionModel.class);
            if(model!=null){
                // When cApi is set, the server decides in executeAction, and the screen stays open
                // until its callback runs.
                if(model.getCApi()!=null){
                    executeAction(model);
                }else{
                    // 大于1000的动作由本模块处理
                    if(model.getCAction()>1000){
                        ActionDispatcher.dispatch(model);
                    }else {
                        // Actions up to 1000, such as 2, go to the shared JumpHelper with 0 as the
                        // sixth argument; 1001 would instead have reached ActionDispatcher above.
                        JumpHelper.dispatchActionFull(BaseApplication.AppContext,model.getCAction(),model.getCJumpid(),model.getCJumpurl(),model.getCBrowser(),0,model.getCParam1(),model.getCParam2());
                    }
                    // The screen closes after either dispatch without calling showNormal.
                    view.finishActivity();
                }
            }else {
                view.showNormal();
                view.onDecodeFail();
            }
        }else if(result.toLowerCase().startsWith("http")){
            JumpHelper.dispatchAction(BaseApplication.AppContext,2,result);
            view.finishActivity();
        }else {
            view.showNormal();
            view.onDecodeFail();
        }
    }

    /**
     * Sends key as the params field to the long-URL endpoint. The returned qrUrl is run through
     * handleResult, so it may land in any branch, and each error callback passes null so it ends
     * in the retry dialog.
     */
    private void fetchLongCode(String key) {
        HttpManager.newBaseUrlRequest(QrcodeApi.getQrLongUrl).params("params",key).execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                QRCodeLongResponse longResponse = JsonUtils.fromJsonBean(s,QRCodeLongResponse.class);
                if(longResponse!=null){
                    handleResult(longResponse.getResponse().getQrUrl());
                }
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                handleResult(null);
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                handleResult(null);
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String s1) {
                handleResult(null);
            }
        });
    }

    public void executeAction(final CodeActionModel model){
        // The endpoint is apiUrl plus the model's cApi. user_id is the stored clientid sent as a
        // string, or 0 when none is stored, followed by every c_ field of the model.
        HttpManager.newBaseUrlRequest(ModuleRegistry.apiUrl + model.getCApi())
                .params("user_id", "" + AppConfig.getInstance().getValue("clientid", 0))
                .params("c_action",model.getCAction())
                .params("c_jumpid",model.getCJumpid())
                .params("c_jumpurl",model.getCJumpurl())
                .params("c_browser",model.getCBrowser())
                .params("c_param1",model.getCParam1())
                .params("c_param2",model.getCParam2())
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        CodeActionApiResponse apiResponse = JsonUtils.fromJsonBean(s,CodeActionApiResponse.class);
                        if(apiResponse!=null && apiResponse.getResponse()!=null){
                            // Flag 1 accepts: the model goes to ActionDispatcher, which acts only
                            // on 1001, and the screen closes. Any other flag shows the server's
                            // dialog if it has a title, else the retry dialog.
                            if(apiResponse.getResponse().getFlag()==1){
                                ActionDispatcher.dispatch(model);
                                view.finishActivity();
                            }else {
                                if(!Strings.isNullOrEmpty(apiResponse.getResponse().getTitle())){
                                    view.showSuccessDialog(apiResponse.getResponse().getTitle(),apiResponse.getResponse().getContent(),apiResponse.getResponse().getConfirmAction(),apiResponse.getResponse().getCancelAction());
                                }else {
                                    view.showNormal();
                                    view.onDecodeFail();
                                }
                            }
                        }else {
                            view.showNormal();
                            view.onDecodeFail();
                        }
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        view.showNormal();
                        view.onDecodeFail();
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        view.showNormal();
                        view.onDecodeFail();
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String s1) {
                        // A result error shows the server message s1 as a toast and closes the
                        // screen instead of offering a retry.
                        ToastUtils.make(BaseApplication.AppContext,s1).show();
                        view.finishActivity();
                    }
                });
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
