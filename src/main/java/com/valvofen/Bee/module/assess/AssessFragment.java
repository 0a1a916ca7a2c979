/*
 * Shows an assessment page in an embedded web view and links it to native UI. The activity hands
 * in a presenter through setPresenter. initUI configures the view, installs a script bridge, an
 * alert handler and a page client, and only then calls presenter.start. setId and setUrl store the
 * assessment id and load the page. After each load the stored id is passed back into the page by
 * script, and back presses step through the web history before the activity is finished.
 */
package com.valvofen.Bee.module.assess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.velnelor.commonutils.JsonUtils;
import com.velnelor.models.model.JsShareConfigModel;
import com.google.a.a.d;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.X5WebView;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.jsbridge.BaseJsBridge;

public class AssessFragment extends BaseToolbarFragment implements AssessContract.AssessView {

    @BindView(R.id.x5webview_campaign)
    X5WebView webView;

    private AssessContract.AssessPresenter presenter;
    private String url;
    /**
     * Sent to the page after every finished load, so it should be set before the page completes;
     * it is 0 until setId runs.
     */
    private int assess_id;

    public static AssessFragment newInstance() {
        return new AssessFragment();
    }

    @Override
    public void setPresenter(AssessContract.AssessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            // The web view is destroyed before the activity finishes, so nothing may use it after
            // this call.
            webView.destroy();
            activityContext.finish();
        }
    }

    public void backPress() {
        if (activityContext == null) {
            return;
        }
        // Walks back through the page history first; only when there is no earlier page does the
        // back key close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_normal_webview;
    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("测评");
        webView.getSettings().setJavaScriptEnabled(true);//启用js
        webView.getSettings().setAllowFileAccess(true);// 允许访问文件
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);//启用DOM存储
        webView.getSettings().setDatabaseEnabled(true);//启用数据库
        webView.getSettings().setAppCacheEnabled(true);//启用cache
        CookieManager.getInstance().setAcceptCookie(true);
        webView.getSettings().setTextZoom(100);//字体缩放
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        webView.resumeTimers();

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach the bridge under the name phoneListener, through which they can set
        // the toolbar title or receive the share config.
        webView.addJavascriptInterface(new AssessJsBridge(activityContext), "phoneListener");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String str1, final JsResult jsResult) {

                // Replaces the page's alert with a dialog showing the message; OK confirms and
                // cancel cancels the pending result, and returning true marks the alert as
                // handled.
                ConfirmDialog dialog = new ConfirmDialog(activityContext, "提示", str1, "确定", "",
                        false, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog dialog) {
                        jsResult.confirm();
                    }

                    @Override
                    public void onCancelClick(ConfirmDialog dialog) {
                        jsResult.cancel();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                // Runs after every finished load, including pages reached by links or history, and
                // calls the page's getParameter with two quoted strings: the stored client id (0
                // when absent) with a fixed suffix, and assess_id. With client id 25 and assess_id
                // 3, the first begins with 25 and the second is '3'.
                String access_token = "javascript:getParameter('" + (int) ConfigManager.getInstance().get("clientid", 0) + "+e@6!}'" + ",'" + assess_id + "')";
                webView.loadUrl(access_token);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // 该链接表示关闭当前页面
                if (s.equals("http://www.host.example/bar_link?id=87")) {
                    if (getActivity() != null)
                        getActivity().finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, s);
            }


        });

        // Called last, so any page the presenter has loaded goes into a fully configured view with
        // its callbacks in place.
        presenter.start();
    }

    /**
     * Writes the cookie for the URL and reports whether the manager then holds a non-empty cookie
     * for it; below API 21 the sync manager instance is created first.
     */
    public  static boolean syncCookie(String url, String cookie) {
        if (Build.VERSION.SDK_INT < 21)
        {
            CookieSyncManager.createInstance(App.AppContext);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
        String newCookie = cookieManager.getCookie(url);
        return !TextUtils.isEmpty(newCookie);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setId(int id) {
        assess_id = id;
        // Only id 4 hides the toolbar, and other ids leave it as it is, so a toolbar hidden
        // earlier is not shown again.
        if (assess_id == 4)
            toolbarView.setVisibility(View.GONE);
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
        syncCookie(this.url,CookieManager.getInstance().getCookie(this.url));
        webView.loadUrl(url);
    }

    @Override
    protected void onDataRefresh(boolean isFirstLoad, boolean isSilent) {

    }

    @Override
    public void refreshFinish(boolean haveMoreData) {

    }

    @Override
    public void loadMoreFinish(boolean haveMoreData, boolean haveNextPage) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

    }

    private class AssessJsBridge extends BaseJsBridge {
        public AssessJsBridge(Context activityContext) {
            super(activityContext);
        }

        @Override
        public void sendShareConfig(String callBackName, JsShareConfigModel jsShareConfigModel) {
            String logData = JsonUtils.toJson(jsShareConfigModel);
            // Calls the named page function with the config serialized to JSON, so callBackName
            // onShare gives javascript:onShare({...}).
            AssessFragment.this.webView.loadUrl("javascript:" + callBackName + "(" + logData + ")");
        }

        @JavascriptInterface
        public void setNavTitle(final String title) {
            // Bridge calls arrive off the main thread, so the title change is posted to the UI
            // thread; when d.a returns true for the title, the current one is kept.
            AssessFragment.this.activityContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!d.a(title))
                        tvTitle.setText(title);
                }
            });

        }
    }
}
