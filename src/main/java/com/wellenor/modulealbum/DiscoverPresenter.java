/*
 * Loads the Discover wares and banners over HTTP and pushes them to the view. The constructor
 * registers the presenter with its view, and onInitView then creates the two ware lists and the
 * empty adapter. onLoadState fetches the wares, keeping the server order for the main list and a
 * sorted copy for the header. loadBanners fetches banners separately, shows them only on a usable
 * response and leaves failures silent. Both requests key their cache on the client id read from
 * AppConfig.
 */
package com.wellenor.modulealbum;

import com.wellenor.base.AppConfig;
import com.wellenor.base.api.DiscoverApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.basemodels.response.DiscoverBannerResponse;
import com.wellenor.basemodels.response.DiscoverWareInnerResponse;
import com.wellenor.basemodels.response.DiscoverWareResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The type Discover presenter.
 */

public class DiscoverPresenter implements DiscoverContract.Presenter {
    private DiscoverContract.View view;
    /**
     * The Wares.
     */
    private List<DiscoverWareInnerResponse> wares;
    /**
     * The Sorted wares.
     */
    private List<DiscoverWareInnerResponse> sortedWares;

    /**
     * Instantiates a new Discover presenter.
     *
     * @param view
     *            the view
     */
    public DiscoverPresenter(DiscoverContract.View view) {
        this.view = view;
        // The view stores this presenter through setPresenter, so the view can call it as soon as
        // the constructor returns.
        this.view.setPresenter(this);
    }

    @Override
    public void onInitView() {
        // onInitView must run before onLoadState, because onSuccess clears sortedWares. The empty list
        // lets the view build its adapter before any data arrives.
        wares = new ArrayList<>();
        sortedWares = new ArrayList<>();
        view.showWares(wares);
    }

    /**
     * 加载专辑列表
     *
     * @param refresh  为 true 时显示加载状态
     * @param loadMore the load more
     */
    @Override
    public void onLoadState(boolean refresh, boolean loadMore) {


        if (refresh) {
            // Loading is shown only for refreshes, and the success path below hides it under the
            // same condition.
            view.showLoading(null);
        }
        // The stored client id, 0 when absent, is cast to int and used both as the uid parameter
        // and as the cache-key suffix. For example, id 42 caches under WARES_URL followed by 42,
        // which keeps each user's cached list apart.
        int userId = (int) AppConfig.getInstance().getValue(
                "clientid", 0);
        (HttpManager.newBaseUrlRequest(DiscoverApi.WARES_URL)
                .cacheKey(DiscoverApi.WARES_URL +userId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("uid", userId, new boolean[0])).buildCall(new JsonCallback() {
            @Override
            protected void onSuccess(String result, Call call, Response response) {
                // The refresh is closed as successful before parsing, so a body without a list
                // still ends the refresh as successful while the no-network view is shown.
                view.refreshFinish(true);
                DiscoverWareResponse discoverWareResponse =
                        JsonUtils.fromJsonBean(result,
                                DiscoverWareResponse.class);
                if (discoverWareResponse != null && discoverWareResponse.getResponse() != null) {
                    // wares takes the server's list by reference and keeps its order for the main
                    // list.
                    wares = discoverWareResponse.getResponse();

                    // sortedWares is a separate list refilled in place, so sorting it leaves wares
                    // untouched; Collections.sort uses the elements' natural order, which
                    // DiscoverWareInnerResponse must define.
                    sortedWares.clear();
                    sortedWares.addAll(wares);
                    Collections.sort(sortedWares);

                    // The main list gets the server order, and the header strip gets the sorted
                    // copy.
                    view.updateWares(wares);
                    view.showHeaderWares(sortedWares);
                    if (refresh) {
                        view.showNormal();
                    }
                    ActionLogger.getInstance().log("discovery_loading", "type", 1);
                } else {
                    view.showNoNetWork();
                }
            }

            @Override
            protected void onResultError(String result, Call call, Response response, String errorMsg) {
                // Every failure path shows the no-network view and ends the refresh as failed. It
                // logs type 2 only when the device is offline, so server or parse errors on a live
                // connection are not logged.
                view.showNoNetWork();
                view.refreshFinish(false);
                if(!NetworkUtils.isConnected()){
                    ActionLogger.getInstance().log("discovery_loading", "type", 2);
                }
            }

            @Override
            protected void onParseError(String result, Call call, Response response, Exception e) {
                view.showNoNetWork();
                view.refreshFinish(false);
                if(!NetworkUtils.isConnected()){
                    ActionLogger.getInstance().log("discovery_loading", "type", 2);
                }
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showNoNetWork();
                view.refreshFinish(false);
                if(!NetworkUtils.isConnected()){
                    ActionLogger.getInstance().log("discovery_loading", "type", 2);
                }
            }
        });
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void loadBanners() {
        (HttpManager.newBaseUrlRequest(DiscoverApi.BANNERS_URL)
                .cacheKey(DiscoverApi.BANNERS_URL +(int) AppConfig.getInstance().getValue("clientid", 0))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("uid", (int) AppConfig.getInstance().getValue("clientid", 0), new boolean[0]))
                .buildCall(new JsonCallback() {
                    @Override
                    protected void onSuccess(String result, Call call, Response response) {
                        // Nothing is shown when the body fails to parse or has no list, and the
                        // error callbacks below do nothing, so any banners already shown stay.
                        DiscoverBannerResponse bannerResponse = JsonUtils.fromJsonBean(result, DiscoverBannerResponse.class);
                        if (bannerResponse != null && bannerResponse.getResponse() != null) {
                            view.showBanners(bannerResponse.getResponse());
                        }
                    }

                    @Override
                    protected void onResultError(String result, Call call, Response response, String errorMsg) {

                    }

                    @Override
                    protected void onParseError(String result, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }
                });
    }
}
