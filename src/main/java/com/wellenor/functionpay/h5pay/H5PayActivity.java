/*
 * onCreate builds a full-screen WebView with JavaScript enabled and reads the optional paramMap
 * extra. It passes the map to requestPay, which posts each entry and an optional sandbox flag to
 * the store pay API and loads the URL in the reply. Links with a scheme other than http or https
 * leave the WebView through ACTION_VIEW. Each error path, an empty result and a link no app can
 * open all end in finish, which then calls PayManager.returnToStore.
 */
package com.wellenor.functionpay.h5pay;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.StorePayResponse;
import com.wellenor.functionpay.PayManager;
import com.wellenor.functionpay.rawpay.SandboxConfig;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * H5 支付界面：向服务器取支付页面并打开，关闭后回到商城的支付结果页，由商城页检查订单状态
 */
@Route(path = "/module_function_pay/h5pay")
public class H5PayActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load http and https pages itself.
                    return false;
                }
                //支付应用的链接交给对应应用
                try {
                    // Any other scheme goes to whatever app handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.make(BaseApplication.AppContext, "未安装支付应用", 2000).show();
                    // With no app for the link the page cannot go on, so the screen closes and
                    // finish returns to the store.
                    finish();
                }
                // True tells the WebView the URL was handled, whether or not an app was found.
                return true;
            }
        });
        setContentView(webView);

        Map<String, String> paramMap = null;
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // Unchecked cast: the extra must be a serializable map of strings. Without extras,
            // paramMap stays null and the request carries at most the sandbox flag.
            paramMap = (Map<String, String>) data.getSerializable("paramMap");
        }
        requestPay(paramMap);
    }

    private void requestPay(Map<String, String> paramMap) {
        final PostRequest request = HttpManager.newBaseUrlRequest(StoreApi.pay);
        if (paramMap != null) {
            for (String key : paramMap.keySet()) {
                request.params(key, paramMap.get(key));
            }
        }
        if (SandboxConfig.sandboxEnabled) {
            // Sent only in sandbox mode; otherwise the parameter is absent.
            request.params("is_sandbox", 1);
        }

        request.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                StorePayResponse storePayResponse = JsonUtils.fromJsonBean(s, StorePayResponse.class);
                if (storePayResponse != null && storePayResponse.getResponse() != null
                        && !TextUtils.isEmpty(storePayResponse.getResponse().getResult())) {
                    // The result field holds the URL of the pay page.
                    webView.loadUrl(storePayResponse.getResponse().getResult());
                } else {
                    // A body that does not parse, or has no result, closes the screen without a
                    // message.
                    finish();
                }
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String responseMsg) {
                // The server's message is shown unchanged; parse and network failures use fixed
                // text.
                ToastUtils.make(BaseApplication.AppContext, responseMsg, 2000).show();
                finish();
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                ToastUtils.make(BaseApplication.AppContext, "服务器错误，请稍后再试", 2000).show();
                finish();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                ToastUtils.make(BaseApplication.AppContext, "网络错误，请稍后再试", 2000).show();
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Runs on every finish call, including those from the request callbacks and the link
        // handler above.
        super.finish();
        //离开支付页面后回到商城
        PayManager.returnToStore();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }
}
