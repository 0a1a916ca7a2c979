/*
 * Shows an assessment page in an X5WebView. initUI configures the view, installs the alert dialog,
 * cookie sync, JS bridge and close-URL handling, and then asks the presenter to push the title, id
 * and URL. After each page finishes, the page's getParameter function receives the client id and
 * the assess id. Back presses walk the web history before the screen closes.
 */
package com.wellenor.moduleother.assess;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jsbridge.JsBridge;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.ui.view.X5WebView;
import com.wellenor.base.utils.CookieUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.JsShareConfigModel;
import com.wellenor.moduleother.R;
import com.google.common.base.Strings;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AssessFragment extends BaseToolbarFragment implements AssessContract.AssessView {

    private AssessContract.AssessPresenter presenter;
    private X5WebView webView;

    private String url;
    /**
     * setId stores this value and onPageFinished reads it, so it must be set before a page
     * finishes loading.
     */
    private int assessId;

    public static AssessFragment newInstance() {
        return new AssessFragment();
    }

    @Override
    public void setPresenter(AssessContract.AssessPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Does nothing while activityContext is null; otherwise it destroys the WebView and then
     * finishes the activity.
     */
    @Override
    public void finishActivity() {
        if(activityContext != null) {
            webView.destroy();
            activityContext.finish();
        }
    }

    public void backPress() {
        if (activityContext == null) return;
        // Each back press undoes one page navigation, and the screen closes only when there is no
        // web history left.
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("测评");
        webView = view.findViewById(R.id.x5webview_campaign);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webSettings.setTextZoom(100);
        webView.setBackgroundColor(0);  // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        webView.resumeTimers();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(new AssessJsBridge(activityContext), "phoneListener");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Replaces the WebView's own alert with a CommonDialog. Confirm and cancel answer
                // the JsResult so the page script can resume, and returning true tells the WebView
                // that the alert is handled.
                CommonDialog confirmDialog = new CommonDialog(activityContext, "提示", message, "确定", "", false,
                        new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(CommonDialog dialog) {
                                result.confirm();
                            }

                            @Override
                            public void onCancel(CommonDialog dialog) {
                                result.cancel();
                            }
                        });
                // This stops an outside touch from closing the dialog.
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cookies are synced for each URL as it starts loading, before the base client
                // handles the start.
                CookieUtils.syncWebViewCookies(view.getContext(), url);
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);

                // The config value is cast to Integer, so clientid must be stored as an Integer;
                // when it is missing, 0 is used.
                int clientid = ((Integer) AppConfig.getInstance().getValue("clientid", Integer.valueOf(0))).intValue();
                // With clientid 12 and assessId 3, the call becomes getParameter with "12"
                // followed by the fixed suffix, then "3". It runs after every finished page,
                // including pages reached through links.
                String fetchUserInfoUrl = String.format("javascript:getParameter('%s','%s')", clientid + "KEY_SUFFIX_PLACEHOLDER", assessId);
                webView.loadUrl(fetchUserInfoUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                // Loading this one exact URL closes the activity instead of navigating, and
                // returning true stops the WebView from loading it.
                if (url.equals("http://www.yunfan.example/bar_link?id=87")) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // This must stay last, because onInitView calls setUrl, which uses webView. The presenter
        // must also be set by this point, or this line throws.
        presenter.onInitView();
    }

    /**
     * Writes a cookie string for url and reports whether the cookie manager then returns a
     * non-empty cookie for it. Before Lollipop, a CookieSyncManager instance is created first, as
     * those versions require.
     */
    public static boolean syncCookie(String url, String fullCookie) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(BaseApplication.AppContext);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, fullCookie);
        String newCookie = cookieManager.getCookie(url);
        return !TextUtils.isEmpty(newCookie);
    }

    private class AssessJsBridge extends JsBridge {

        public AssessJsBridge(Context context) {
            super(context, AssessFragment.this.webView);
        }

        @Override
        public void sendShareResult(String callback, JsShareConfigModel result) {
            String resultStr = JsonUtils.toJson(result);
            // Evaluates callback(json) in the page; for example, the callback onShare gives
            // javascript:onShare({...}).
            webView.loadUrl("javascript:" + callback + "(" + resultStr + ")");
        }

        @JavascriptInterface
        public void setNavTitle(final String title) {
            // JavascriptInterface methods run off the UI thread, so the title change is posted to
            // it; a null or empty title keeps the current one.
            activityContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!Strings.isNullOrEmpty(title)) {
                        tvTitle.setText(title);
                    }
                }
            });
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_normal_webview;
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setId(int id) {
        assessId = id;
        // Id 4 hides the whole toolbar, so that page shows without the native title bar.
        if (assessId == 4) {
            toolbarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
        // Reads the cookie the manager already holds for url, writes it back through syncCookie
        // without checking the result, and then loads the page.
        String cookie = CookieManager.getInstance().getCookie(url);
        syncCookie(url, cookie);
        webView.loadUrl(url);
    }

    @Override
    public void refreshFinish(boolean hasNet) {

    }

    @Override
    protected void onDataRefresh(boolean isClearOldData, boolean isManual) {

    }

    @Override
    public void loadMoreFinish(boolean hasNet, boolean hasEnd) {

    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }

    @Override
    public void showLoading(String tip) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showToastMsg(String tip) {

    }
}
