/*
 * createOrder posts num_iid and a fixed amount to the store order API and parses the reply into a
 * StoreOrderResponse. The callback runs only if the reply parses, its response is not null and the
 * activity is not finishing. A reply that fails that test is dropped without a message. Request,
 * result and parse failures show a toast and never reach the callback.
 */
package com.wellenor.modulealbum.store;

import android.app.Activity;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.StoreOrderResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Creates a store order of one piece of the goods numIid; the callback gets the created order.
 */
public class StoreOrderHelper {

    public interface OrderCallback {
        void onOrderCreated(StoreOrderResponse response);
    }

    /**
     * callback must not be null, since it is called without a check.
     */
    public static void createOrder(final Activity activity, String numIid, final OrderCallback callback) {
        HttpManager.newBaseUrlRequest(StoreApi.createOrder)
                .params("num_iid", numIid)
                .params("amount", 1)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String result, Call call, Response response) {
                        StoreOrderResponse orderResponse = JsonUtils.fromJsonBean(result, StoreOrderResponse.class);
                        if (orderResponse != null && orderResponse.getResponse() != null
                                && !activity.isFinishing()) {
                            callback.onOrderCreated(orderResponse);
                        }
                    }

                    @Override
                    protected void onResultError(String result, Call call, Response response, String msg) {
                        // Toasts use the application context, not the activity, and show the
                        // server's message unchanged.
                        ToastUtils.make(BaseApplication.AppContext, msg).show();
                    }

                    @Override
                    protected void onParseError(String result, Call call, Response response, Exception e) {
                        ToastUtils.make(BaseApplication.AppContext, "服务器错误，请稍后再试").show();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        ToastUtils.make(BaseApplication.AppContext, "网络错误，请稍后再试").show();
                    }
                });
    }
}
