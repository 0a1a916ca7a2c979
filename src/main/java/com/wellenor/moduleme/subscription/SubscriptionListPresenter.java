/*
 * Loads the user's subscription list from the subscribe API and feeds it to the list view.
 * onInitView gives the view an empty list to build its adapter. Each onLoadState shows loading and
 * posts the request with the stored client id. On success it replaces the albums field with the
 * parsed list and passes that list to showAlbums. A request, result or parse error shows the
 * no-network state instead.
 */
package com.wellenor.moduleme.subscription;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.SubscribeApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.response.SubscriptionResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SubscriptionListPresenter extends BasePresenter<SubscriptionContract.View> implements SubscriptionContract.Presenter {

    /**
     * Starts as the empty list handed to setupAdapter and is then replaced, not refilled, by each
     * response's list.
     */
    private List<AlbumModel> albums;

    public SubscriptionListPresenter(SubscriptionContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {
        albums = new ArrayList<>();
        view.setupAdapter(albums);
    }

    @Override
    public void onLoadState(boolean isVisibleToUser, boolean isForceLoad) {
        // The response is cached under the API path plus the client id, and the cache mode reads
        // that cached copy when the request fails. isVisibleToUser and isForceLoad are not used,
        // so every call fetches.
        view.showLoading(null);
        (HttpManager.newBaseUrlRequest(SubscribeApi.get)
                .cacheKey(SubscribeApi.get + AppConfig.getInstance().getValue("clientid", 0))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params("uid", String.valueOf(AppConfig.getInstance().getValue("clientid", 0)), new boolean[0])).execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                view.showNormal();

                // The JSON body is parsed into a SubscriptionResponse, and its nested subscribe
                // list becomes the new albums.
                SubscriptionResponse playlist = JsonUtils.fromJsonBean(s,SubscriptionResponse.class);

                albums = playlist.getResponse().getSubscribeList();
                view.showAlbums(albums);
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String s1) {
                view.showNoNetWork();
            }

            @Override
            protected void onParseError(String url, Call call, Response response, Exception e) {
                view.showNoNetWork();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showNoNetWork();
            }
        });
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
