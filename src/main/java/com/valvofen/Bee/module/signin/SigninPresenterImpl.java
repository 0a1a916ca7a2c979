/*
 * Loads the daily slogan for the current client id and passes the parsed result to the view. The
 * request is sent on every onLoadState call. Parse, request and result errors are all ignored, so
 * the view simply stays empty. The event and init hooks do nothing.
 */
package com.valvofen.Bee.module.signin;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.NowApi;
import com.wellenor.base.AppConfig;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.NowGetSignSloganResponse;

import okhttp3.Call;
import okhttp3.Response;

public class SigninPresenterImpl extends BasePresenter<SigninContract.SigninView> implements SigninContract.SigninPresenter {
    public SigninPresenterImpl(SigninContract.SigninView view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onLoadState(boolean needShowProgress, boolean needAnimation) {
        (HttpManager.newBaseUrlRequest(NowApi.getSignSlogan)
                    .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                    .cacheKey(NowApi.getSignSlogan)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE))
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String data, Call call, Response response) {
                        // A null result from parsing is dropped without telling the view.
                        // Otherwise the whole response object is passed to showSlogan.
                        NowGetSignSloganResponse signinResponse = JsonUtils.fromJsonBean(data, NowGetSignSloganResponse.class);
                        if (null != signinResponse) {
                            view.showSlogan(signinResponse);
                        }
                    }

                    @Override
                    protected void onParseError(String data, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onResultError(String status, Call call, Response response, String message) {

                    }
                });
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
