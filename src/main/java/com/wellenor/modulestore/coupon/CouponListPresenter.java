/*
 * Loads the coupon list for the current user and feeds it to the view. onInitView gives the view
 * an empty list so its adapter exists, and each onLoadState posts to StoreApi.getTicketCodeListAll
 * and passes the server's list to refreshList. A loading view shows when the request starts; it
 * gives way to the normal state on a response, or to the no-network state on failure.
 */
package com.wellenor.modulestore.coupon;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.event.EventMessage;
import com.wellenor.basemodels.model.CouponModel;
import com.wellenor.basemodels.response.CouponListResponse;
import com.wellenor.modulestore.coupon.CouponContract.CouponPresenter;
import com.wellenor.modulestore.coupon.CouponContract.CouponView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * CouponListPresenter
 * <p>
 * 优惠券列表persenter
 * </p>
 *
 */
public class CouponListPresenter extends BasePresenter<CouponView> implements CouponPresenter {

    /**
     * 优惠券列表
     */
    private List<CouponModel> couponList;

    public CouponListPresenter(CouponView view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {
        // couponList is only the empty starting list; fetched data goes to the view directly and
        // never into this field.
        couponList = new ArrayList<>();
        //设置给view
        view.setCoupons(couponList);
    }

    @Override
    public void onLoadState(boolean isRefresh, boolean isLoadMore) {
            // Both flags are ignored, so every call is a full reload behind a loading view.
            view.showLoading(null);
            // uid is the clientid value from AppConfig, with 0 as the default argument, joined
            // with "" so it is sent as text.
            PostRequest request = HttpManager.newBaseUrlRequest(StoreApi
                    .getTicketCodeListAll).params("uid", AppConfig.getInstance().getValue("clientid", 0) + "");
            request.execute(new JsonCallback() {
                @Override
                protected void onSuccess(String result, Call call, Response response) {
                    view.showNormal();
                    CouponListResponse couponListResponse = JsonUtils.fromJsonBean(result, CouponListResponse.class);
                    // A null parse result leaves the list as it was; a ticket list that is null
                    // reaches refreshList, which then shows the empty view.
                    if (couponListResponse != null) {
                        view.refreshList(couponListResponse.getResponse().getTicketCodeList());
                    }
                }

                @Override
                protected void onResultError(String result, Call call, Response response, String errorMsg) {
                    // A server-side error ends the loading, and its message is shown only as a toast.
                    view.showNormal();
                    view.showToastMsg(errorMsg);
                }

                @Override
                protected void onParseError(String result, Call call, Response response, Exception e) {
                    // Parse failures are treated the same as network failures and show the
                    // no-network state.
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
