/*
 * Sends one redeem code to the server and routes the outcome back to the view. verifyCode shows a
 * loading dialog and posts the client id and code. A parsed success goes to showCheckCode, and a
 * server rejection goes to the view's verifyCode with the server message. Request and parse
 * failures dismiss loading and show a toast.
 */
package com.wellenor.moduleother.exchange;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.ExchangeApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.BaseResponse;
import com.wellenor.basemodels.response.ExchangeCheckCodeResponse;

import okhttp3.Call;
import okhttp3.Response;

public class ExchangePresenter extends BasePresenter<ExchangeContract.View> implements ExchangeContract.Presenter {

    public ExchangePresenter(ExchangeContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(boolean isLoading, boolean isFirst) {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void verifyCode(final String code) {
        view.showLoading("验证兑换码中，请稍后...");

        // The client id comes from AppConfig with 0 as its default and is sent as a string, next
        // to the code as exCode.
        PostRequest postRequest = HttpManager.newBaseUrlRequest(ExchangeApi.validSuccess).params("uid", AppConfig.getInstance().getValue("clientid", 0) + "", new boolean[0])
                .params("exCode", code, new boolean[0]);

        postRequest.execute(new JsonCallback() {

            @Override
            protected void onSuccess(String s, Call call, Response response) {
                // Loading is dismissed and the result dialog opened only when the body parses into
                // an ExchangeCheckCodeResponse.
                ExchangeCheckCodeResponse checkResult = JsonUtils.fromJsonBean(s, ExchangeCheckCodeResponse.class);
                if (checkResult != null) {
                    view.showNormal();
                    view.showCheckCode(checkResult);
                }
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String msg) {
                // The body is parsed only to check that it is a readable base response. The text
                // shown is msg, and the view counts it as a failed attempt.
                BaseResponse baseResponse = JsonUtils.fromJsonBean(s, BaseResponse.class);
                if (baseResponse != null) {
                    view.showNormal();
                    view.verifyCode(msg);
                }
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                // Loading is dismissed, but view.verifyCode is not called, so a network failure
                // does not count toward the auth-dialog threshold.
                view.showNormal();
                ToastUtils.make(BaseApplication.AppContext, "", 1000L).show();
            }

            @Override
            protected void onParseError(String cacheData, Call call, Response response, Exception e) {
                view.showNormal();
                ToastUtils.make(BaseApplication.AppContext, "", 1000L).show();
            }
        });
    }

}
