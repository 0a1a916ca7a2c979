/*
 * Loads the user's purchased goods for the view. Each onLoadState call shows loading and posts a
 * request with the client id as uid. On success, the JSON is parsed into a MeBuyResponse and
 * passed to showData. Result, parse and request errors each show the no-network state. onInitView
 * and onEventComming do nothing.
 */
package com.wellenor.modulestore.mebuy;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.MyGoodsApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.MeBuyResponse;

import okhttp3.Call;
import okhttp3.Response;

public class MeBuyPresenterImpl extends BasePresenter<MeBuyContract.MeBuyView> implements MeBuyContract.MeBuyPresenter {

    public MeBuyPresenterImpl(MeBuyContract.MeBuyView view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void onLoadState(boolean isVisibleState, boolean isRecycleState) {
        // Both flags are ignored, so every call shows loading and sends a new request. The client
        // id is read with 0 passed as the fallback and is sent as a string; the cache key also
        // embeds it.
        view.showLoading(null);
        (HttpManager.newBaseUrlRequest(MyGoodsApi.goodsV7).cacheTime(-1L)
                .cacheKey(MyGoodsApi.goodsV7 + AppConfig.getInstance().getValue("clientid", 0))
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0)))
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String json, Call call, Response response) {
                        // Loading is dismissed before parsing, so a null parse result leaves the
                        // normal state with no data shown.
                        view.showNormal();
                        MeBuyResponse myManagerInfoResponse = JsonUtils.fromJsonBean(json, MeBuyResponse.class);
                        if (myManagerInfoResponse != null) {
                            view.showData(myManagerInfoResponse);
                        }
                    }

                    // Server result errors, parse failures and transport failures all lead to the
                    // same no-network state, so the screen cannot tell them apart.
                    @Override
                    protected void onResultError(String json, Call call, Response response, String error) {
                        view.showNoNetWork();
                    }

                    @Override
                    protected void onParseError(String json, Call call, Response response, Exception e) {
                        view.showNoNetWork();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        view.showNoNetWork();
                    }
                });
    }
}
