/*
 * Runs one checkout flow. startPay picks a path by payType: a goods-purchase request, a routed
 * code-pay or H5 page, or a server pay request whose response drives an in-app pay builder. In-app
 * and event-driven outcomes go to handlePayResult. For state 0 it shows the dialog and asks the
 * server for the order status, rechecking once after 3000 ms through queryOrder when the builder
 * reported success but the status is still 0. The single instance keeps orderId, paid and callback
 * across these async steps and is registered with the default EventBus. finishPay maps status 1 or
 * 2 to the callback and then drops the instance.
 */
package com.wellenor.functionpay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.welnonix.lib_pay_alipay.AliPayBuilder;
import cn.welnonix.lib_pay_core.config.PayCallback;
import cn.welnonix.lib_pay_core.config.PayInitializer;
import cn.welnonix.lib_pay_wxpay.WXPayBuilder;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.ui.dialog.LoadingDialog;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.base.route.RouteHelper;
import com.wellenor.basemodels.response.BaseResponse;
import com.wellenor.basemodels.response.CheckOrderResponse;
import com.wellenor.basemodels.response.StorePayResponse;
import com.wellenor.functionpay.h5pay.H5PayCallback;
import com.wellenor.functionpay.rawpay.SandboxConfig;

import java.io.Serializable;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayManager {

    /**
     * Created lazily without locking; release() clears it, so the next getInstance call builds a
     * new instance with a new dialog bound to that call's context.
     */
    private static PayManager instance;

    /**
     * Copied from params "order_id" on every startPay call, before any branch; both status checks
     * send it, so it is null when the map lacks that key.
     */
    private String orderId;
    /**
     * Set true only in the builders' onSuccess; handlePayResult uses it to choose a delayed
     * recheck over an immediate finishPay when the server status is 0.
     */
    private boolean paid = false;
    /**
     * Receives the final outcome; while it is null, finishPay returns before dismissing the
     * dialog, so setCallback has to be called before any result arrives.
     */
    private H5PayCallback callback = null;

    /**
     * Shared by requestPay and both status checks; it is shown on the main looper before a request
     * and dismissed by finishPay or by each error handler.
     */
    private LoadingDialog progressDialog;

    /**
     * The dialog is bound to the context of the first getInstance call; later calls with another
     * context keep reusing it until release().
     */
    private PayManager(Context context) {
        paid = false;
        callback = null;
        progressDialog = new LoadingDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void setCallback(H5PayCallback callback) {
        this.callback = callback;
    }

    /**
     * The context is ignored once an instance exists; a new instance is registered with the
     * default EventBus, so OnEventThread receives events until release() unregisters it.
     */
    public static PayManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayManager(context);
            EventBus.getDefault().register(instance);
        }

        return instance;
    }

    /**
     * The H5 pay page has been left: the callback's owner goes back to its store.
     */
    public static void returnToStore() {
        // Both checks are needed: release() may already have cleared the instance, and setCallback
        // may never have been called.
        if (instance != null && instance.callback != null) {
            instance.callback.onReturnToStore();
        }
    }

    /**
     * Unregisters before clearing, so the dropped instance stops receiving events; when instance
     * is already null, only the null assignment runs.
     */
    public static void release() {
        if (instance != null) {
            EventBus.getDefault().unregister(instance);
        }
        instance = null;
    }

    /**
     * A null params map only shows a toast; otherwise orderId is captured first, so later status
     * checks use this call's "order_id".
     */
    public void startPay(final Context context, final Map<String, String> params, final String payType) {
        if (params != null) {

            orderId = params.get("order_id");

            // BuyGoods skips the pay endpoint: requestPay posts params to buyGoods and, on
            // success, reaches finishPay(1) without any status check.
            if (payType != null && payType.equals("BuyGoods")) {//购买商品
                requestPay(params);
            } else if (payType != null && payType.equals("CodePay")) {//条码支付
                // The cast throws ClassCastException if the caller's Map implementation is not
                // Serializable; the routed page gets the whole map under "paramMap".
                Bundle bundle = new Bundle();
                bundle.putSerializable("paramMap", (Serializable) params);

                RouteHelper.buildPostcard(context, "/module_function_pay/codePay").with(bundle).navigation(context);

            } else if (payType != null && (payType.equals("AliPay_WAP") || payType.equals("WxPay_JSAPI"))) {
                // The caller's own map is changed to carry payType, which the H5 page then
                // receives inside "paramMap".
                params.put("payType", payType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("paramMap", (Serializable) params);

                RouteHelper.buildPostcard(context, "/module_function_pay/h5pay").with(bundle).navigation(context);

            } else { //支付宝、微信等 App 支付
                // Every other payType posts all params plus payType to the pay endpoint; onSuccess
                // only acts for WxPay_APP and AliPay_APP, so any other type ends after the
                // response arrives.
                final PostRequest request = HttpManager.newBaseUrlRequest(StoreApi.pay);
                if (params != null) {
                    for (String key : params.keySet()) {
                        request.params(key, params.get(key));
                    }
                }
                // The same SandboxConfig.sandboxEnabled flag later sets setSandbox on the Ali
                // builder, so server and client agree on sandbox mode.
                if (SandboxConfig.sandboxEnabled) {
                    request.params("is_sandbox", 1);//支付沙盒模式
                }
                request.params("payType", payType);

                request.execute(new JsonCallback() {

                    @Override
                    protected void onSuccess(String s, Call call, Response response) {

                        StorePayResponse storePayResponse = JsonUtils.fromJsonBean(s, StorePayResponse.class);

                        if (storePayResponse != null) {
                            if (storePayResponse == null) {
                                return;
                            }

                            // Each signing field comes from the server response, while
                            // setAppIdValue reads the app id from resources; the response's appid
                            // is passed separately as the "appId" param.
                            if (payType.equals("WxPay_APP")) {
                                try {
                                    WXPayBuilder builder = PayInitializer.initialize(BaseApplication.AppContext,
                                            WXPayBuilder.class)
                                            .setAppIdValue(ResUtils.getString(BaseApplication.AppContext,
                                                    R.string.key_wx_app_id))
                                            .putParam("appId", storePayResponse.getResponse().getAppid())
                                            .putParam("partnerId", storePayResponse.getResponse().getPartnerid())
                                            .putParam("prepayId", storePayResponse.getResponse().getPrepayid())
                                            .putParam("nonceStr", storePayResponse.getResponse().getNoncestr())
                                            .putParam("timeStamp", storePayResponse.getResponse().getTimestamp())
                                            .putParam("packageValue", storePayResponse.getResponse().getPkg())
                                            .putParam("sign", storePayResponse.getResponse().getSign())
                                            .putParam("extData", "app data");
                                    builder.execute(new PayCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // paid is set before handlePayResult(0), so a server
                                            // status of 0 leads to the 3000 ms recheck instead of
                                            // an immediate finishPay(0).
                                            paid = true;
                                            handlePayResult(0);
                                        }

                                        @Override
                                        public void onFailure(int code) {
                                            // Codes 1 and 2 get their own toasts; every failure
                                            // code, those included, ends in finishPay(2).
                                            if (code == 1) {
                                                ToastUtils.make(BaseApplication.AppContext, "请先安装微信客户端").show();
                                            } else if (code == 2) {
                                                ToastUtils.make(BaseApplication.AppContext, "当前微信版本不支持此功能，请更新微信").show();
                                            }

                                            finishPay(2);
                                        }

                                        // A cancel leaves paid false and calls neither finishPay
                                        // nor the callback, so the caller is not told of it.
                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } catch (IllegalAccessException e) {
                                    // Reflection errors from PayInitializer.initialize are only
                                    // printed; no callback or finishPay follows, so the flow stops
                                    // silently.
                                    e.printStackTrace();
                                } catch (InstantiationException e) {
                                    e.printStackTrace();
                                }
                            } else if (payType.equals("AliPay_APP")) {
                                try {
                                    // Only the server's orderInfo string is needed here; success
                                    // and failure go the same way as in the WX branch, with no
                                    // code-specific toasts.
                                    PayInitializer.initialize(BaseApplication.AppContext, AliPayBuilder.class)
                                            .setSandbox(SandboxConfig.sandboxEnabled)
                                            .setOrderInfo(storePayResponse.getResponse().getOrderInfo())
                                            .execute(new PayCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    paid = true;
                                                    handlePayResult(0);
                                                }

                                                @Override
                                                public void onFailure(int code) {

                                                    finishPay(2);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (InstantiationException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        // These error handlers only show a toast; startPay does not show the
                        // dialog on this path, so nothing is dismissed here.
                        ToastUtils.make(BaseApplication.AppContext, "服务器错误，请稍后再试", 2000).show();
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String responseMsg) {

                        // Result code "416" falls back to requestPay with the same params, which
                        // posts to buyGoods; any other code only shows the server message.
                        BaseResponse baseResponse = JsonUtils.fromJsonBean(s, BaseResponse.class);

                        if (baseResponse.getResultCode().equals("416")) {
                            requestPay(params);
                        } else {
                            ToastUtils.make(BaseApplication.AppContext, responseMsg, 2000).show();
                        }
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        ToastUtils.make(BaseApplication.AppContext, "网络错误，请稍后再试", 2000).show();
                    }
                });
            }
        } else {
            ToastUtils.make(BaseApplication.AppContext, "订单号不能为空", 200).show();
        }
    }

    /**
     * Shows the dialog, then posts params to buyGoods. A success is treated as final through
     * handlePayResult(1) with no checkOrder call, and every error path shows a toast and dismisses
     * the dialog.
     */
    public void requestPay(final Map<String, String> params) {

        // The dialog calls are posted to the main looper so they run on the UI thread whichever
        // thread calls requestPay; exceptions from show() are swallowed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null) {
                        progressDialog.setMessage("检查订单状态中...");
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });


        final PostRequest request = HttpManager.newBaseUrlRequest(StoreApi.buyGoods);
        if (params != null) {
            for (String key : params.keySet()) {
                request.params(key, params.get(key));
            }
        }

        request.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                // handlePayResult(1) goes straight to finishPay(1): success callback, event
                // 200003, and release.
                handlePayResult(1);
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String responseMsg) {
                ToastUtils.make(BaseApplication.AppContext, responseMsg, 2000).show();

                try {
                    if (progressDialog != null && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                ToastUtils.make(BaseApplication.AppContext, "服务器错误，请稍后再试", 2000).show();

                try {
                    if (progressDialog != null && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e2) {
                }

            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                ToastUtils.make(BaseApplication.AppContext, "网络错误，付款失败", 2000).show();

                try {
                    if (progressDialog != null && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e2) {
                }
            }
        });
    }

    @Subscribe
    public void OnEventThread(EventMessage eventMessage) {
        // Codes 201 and 202 call the callback directly, bypassing finishPay, so the dialog stays
        // as it is, event 200003 is not posted and the instance is not released; other codes are
        // ignored.
        switch (eventMessage.getCode()) {
            case 201: {
                if (callback != null) {
                    callback.onPaySuccess();
                }
                break;
            }
            case 202: {
                if (callback != null) {
                    callback.onPayFailure();
                }
                break;
            }
            case 205: {//检查订单状态
                // Starts a server status check using whatever orderId and paid the instance holds
                // at that moment.
                handlePayResult(0);
                break;
            }

            default:
                break;
        }
    }

    /**
     * lastState 0 means verify with the server, 1 means already confirmed and goes straight to
     * finishPay(1), and any other value does nothing.
     */
    private void handlePayResult(final int lastState) {
        if (lastState == 0) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null) {
                            progressDialog.setMessage("检查订单状态中...");
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Any earlier request tagged doubleCheckOrder is cancelled first, so repeated triggers
            // do not produce overlapping status replies; NO_CACHE asks HttpManager for a fresh
            // reply, and user_id becomes "0" when clientid is unset.
            HttpManager.getInstance().cancelByTag("doubleCheckOrder");
            HttpManager.newBaseUrlRequest(StoreApi.checkOrder).tag("doubleCheckOrder").cacheMode(CacheMode.NO_CACHE)
                    .params("order_id", orderId)
                    .params("user_id", "" + AppConfig.getInstance().getValue("clientid", 0))
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String s, Call call, Response response) {
                            CheckOrderResponse checkOrderResponse = JsonUtils.fromJsonBean(s, CheckOrderResponse.class);

                            if (checkOrderResponse != null) {

                                // Example: the builder reported success (paid true) but the status
                                // is 0, so queryOrder runs once after 3000 ms. Status 1 or 2 goes
                                // to finishPay(1) or finishPay(2). Status 0 with paid false, or
                                // any other value, reaches finishPay, which only dismisses the
                                // dialog.
                                if (checkOrderResponse.getResponse().getStatus() == 0 && paid) {//unpay

                                    // This Handler uses the looper of the thread running this
                                    // callback, not an explicit main looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            queryOrder();
                                        }
                                    }, 3000);
                                } else {
                                    finishPay(checkOrderResponse.getResponse().getStatus());
                                }
                            }
                        }

                        @Override
                        protected void onParseError(String s, Call call, Response response, Exception e) {
                            ToastUtils.make(BaseApplication.AppContext, "服务器错误，请稍后再试", 2000).show();

                            try {
                                if (progressDialog != null && progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e2) {
                            }
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            ToastUtils.make(BaseApplication.AppContext, "网络错误", 2000).show();

                            try {
                                if (progressDialog != null && progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e2) {
                            }
                        }

                        @Override
                        protected void onResultError(String s, Call call, Response response, String responseMsg) {
                            // A result error counts as a failed payment: finishPay(2) runs first,
                            // then the server message is shown.
                            finishPay(2);
                            ToastUtils.make(BaseApplication.AppContext, responseMsg, 2000).show();
                        }
                    });

        } else if (lastState == 1) {
            finishPay(1);
        }
    }

    /**
     * The single recheck: no further retry, so a second status of 0 ends in finishPay(0), which
     * dismisses the dialog without calling the callback. Unlike handlePayResult, it sets no cache
     * mode and does not show the dialog, which is still showing from the first check.
     */
    private void queryOrder() {
        HttpManager.getInstance().cancelByTag("doubleCheckOrder");
        HttpManager.newBaseUrlRequest(StoreApi.checkOrder).tag("doubleCheckOrder").params("order_id", orderId)
                .params("user_id", "" + AppConfig.getInstance().getValue("clientid", 0))
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        CheckOrderResponse checkOrderResponse = JsonUtils.fromJsonBean(s, CheckOrderResponse.class);

                        if (checkOrderResponse != null) {

                            finishPay(checkOrderResponse.getResponse().getStatus());
                        }
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        ToastUtils.make(BaseApplication.AppContext, "服务器错误，请稍后再试", 2000).show();

                        try {
                            if (progressDialog != null && progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e2) {
                        }
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        ToastUtils.make(BaseApplication.AppContext, "网络错误", 2000).show();

                        try {
                            if (progressDialog != null && progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e2) {
                        }
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String responseMsg) {
                        // A result error here ends as a failure through finishPay(2), with no
                        // toast.
                        finishPay(2);
                    }
                });
    }

    /**
     * Without a callback it does nothing, not even dismiss the dialog. Otherwise it dismisses on
     * the main looper, then maps 1 to success plus event 200003 plus release, and 2 to failure
     * plus release. Other values only dismiss and keep the instance registered.
     */
    private void finishPay(final int result) {

        if (callback == null) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });

        if (result == 1) {
            callback.onPaySuccess();

            EventSender.postEvent(200003);
            // After release, the next flow needs getInstance and setCallback again, since the new
            // instance starts with a null callback and paid false.
            release();
        } else if (result == 2) {
            callback.onPayFailure();

            release();
        }

    }
}
