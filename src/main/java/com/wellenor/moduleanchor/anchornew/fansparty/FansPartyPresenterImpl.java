/*
 * Loads one fan party for the "aid" id from the launching intent, and later creates a one-item
 * store order for that party. onLoadState posts to the fansParty endpoint, parses the reply, keeps
 * the model in party and hands it to the view. purchase() reads party's item id and price, so it
 * needs a load that has already succeeded. Every load failure, including an unparsable reply,
 * shows the no-network state. On purchase, only a reply that carries an order id reaches the view.
 */
package com.wellenor.moduleanchor.anchornew.fansparty;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.AnchorApi;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.FansPartyModel;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.response.FansPartyResponse;
import com.wellenor.basemodels.response.StoreOrderResponse;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Response;

public class FansPartyPresenterImpl extends BasePresenter<FansPartyContract.FansPartyView> implements FansPartyContract.FansPartyPresenter {

    private FansPartyModel party;
    /**
     * Party id taken from the "aid" intent extra, or 0 when that extra is missing; it is sent with
     * every load and is part of the cache key.
     */
    private int aid;

    public FansPartyPresenterImpl(FansPartyContract.FansPartyView view,Intent intent) {
        super(view,intent);

        aid = intent.getIntExtra("aid",0);

    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void onLoadState(boolean isShowLoading, boolean isRefresh) {
        if(isShowLoading){
            view.showLoading(null);
        }

        // The cache key joins the endpoint, the aid and the stored client id, so cached replies
        // are kept per party and user; uid is sent as a string and aid as an int.
        PostRequest postRequest = HttpManager
                .newBaseUrlRequest(AnchorApi.fansParty)
                .cacheKey(AnchorApi.fansParty + aid + AppConfig.getInstance().getValue("clientid",0))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("aid",aid)
                .params("uid",""+AppConfig.getInstance().getValue("clientid",0));

        postRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String result, Call call, Response response) {
                FansPartyResponse partyResponse = JsonUtils.fromJsonBean(result,FansPartyResponse.class);
                if(partyResponse != null){
                    // Kept so purchase() can read the item id and price of the party the user is
                    // looking at.
                    party = partyResponse.getResponse();
                    view.showParty(partyResponse.getResponse());
                    view.showNormal();
                }else{
                    view.showNoNetWork();
                }
            }

            @Override
            protected void onResultError(String result, Call call, Response response, String msg) {
                view.showNoNetWork();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showNoNetWork();
            }

            @Override
            protected void onParseError(String result, Call call, Response response, Exception e) {
                view.showNoNetWork();
            }
        });

    }

    @Override
    public void purchase() {
        // The stored "gUser" value is turned into a string and parsed as JSON into a UserModel,
        // whose id and password are sent with the order.
        String userString = AppConfig.getInstance().getValue("gUser", "")+"";
        Gson gson = new Gson();
        UserModel user = gson.fromJson(userString, UserModel.class);
        // The order names the party's item and price, and the amount is fixed at 1.
        PostRequest postRequest = HttpManager.newBaseUrlRequest(StoreApi.createOrder)
                .params("num_iid",party.getNumIid())
                .params("uid",user.getId())
                .params("pwd",user.getPassword())
                .params("price",party.getPrice())
                .params("amount",1);

        postRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String result, Call call, Response response) {
                StoreOrderResponse orderResponse = JsonUtils.fromJsonBean(result,StoreOrderResponse.class);
                // The view is told only when the reply parsed and holds a non-null order id; the
                // id is passed on as a string.
                if(orderResponse != null && orderResponse.getResponse().getId() != null){
                    view.showPurchaseResult(party,orderResponse.getResponse().getId()+"");
                }
            }

            // The error callbacks leave the view unchanged.
            @Override
            protected void onResultError(String result, Call call, Response response, String msg) {

            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {

            }

            @Override
            protected void onParseError(String result, Call call, Response response, Exception e) {

            }
        });
    }

}
