/*
 * Loads the user's collection lists from the server and hands them to the view. onLoadState sends
 * one request keyed by the stored client id, asking for cached data first and then the network,
 * and passes any parsed response to showBagList. The init flag decides whether the loading view is
 * shown and then cleared. The isBack flag decides whether failures switch the view to its
 * no-network state.
 */
package com.wellenor.moduleme.collect;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.CollectionApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.basemodels.response.CollectBagListResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CollectBagPresenter extends BasePresenter<CollectContract.CollectView> implements CollectContract.CollectPresenter {
    private List<CollectBagModel> bags;

    public CollectBagPresenter(CollectContract.CollectView view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void onInitView() {
        bags=new ArrayList<>();
    }

    @Override
    public void onLoadState(final boolean init, final boolean isBack) {
        // Only an initial load shows the full loading view; later reloads update without it.
        if(init){
            view.showLoading(null);
        }
        // The cache key and the uid parameter both come from the stored clientid, which defaults
        // to 0, so each client id gets its own cached copy; for id 42 the key is showBagList's
        // value followed by 42.
        HttpManager.newBaseUrlRequest(CollectionApi.showBagList).cacheKey(CollectionApi.showBagList+AppConfig.getInstance().getValue("clientid",0)).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).params("uid",AppConfig.getInstance().getValue("clientid",0)+"").execute(new JsonCallback(){

            @Override
            protected void onSuccess(String m, Call call, Response response) {
                CollectBagListResponse collectBagListResponse= JsonUtils.fromJsonBean(m,CollectBagListResponse.class);
                // A null parse result or a missing response body is skipped without any error
                // message, but the loading view is still cleared below when init is set.
                if(collectBagListResponse!=null&&collectBagListResponse.getResponse()!=null){
                    view.showBagList(collectBagListResponse);
                }
                if(init){
                    view.showNormal();
                }
            }

            @Override
            protected void onResultError(String m, Call call, Response response, String error) {
                view.showToastMsg(error);
                // When isBack is true, as for the event-driven reload in the fragment, a server
                // error shows only the toast and the current content stays.
                if(!isBack){
                    view.showNoNetWork();
                }
            }

            @Override
            protected void onParseError(String m, Call call, Response response, Exception e) {
                // Parse failures show no toast; the no-network state appears only for non-back
                // loads.
                if(!isBack){
                    view.showNoNetWork();
                }
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                if(!isBack){
                    view.showNoNetWork();
                }
            }
        });
    }
}
