/*
 * Hosts the app's web pages in a swipe-to-refresh WebView and connects them to native features. It
 * starts at the base URL's bar_index page unless the intent gives a URL. parseIntent picks the
 * start URL and user id, initWebView configures the view, and setupWebClients loads the page,
 * exposes JsBridge to page scripts as phoneListener and installs the clients; onCreate runs them
 * in that order because each step reads what the one before it set. onPageStarted decides per page
 * whether bridge calls are honoured, and onPageFinished pushes user info into pages on the app
 * host through loadUserInfo. The toolbar button submits an article through onRetry after a page
 * has armed it with showSaveBtn.
 */
package com.garlanor.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garlanor.dialog.ConfirmDialog;
import com.garlanor.dialog.SharePanel;
import com.garlanor.activity.App;
import com.garlanor.activity.ToolbarOneBtnPlateActivity;
import com.garlanor.callback.Callbacks;
import com.garlanor.util.AppConfig;
import com.garlanor.util.PageRouter;
import com.garlanor.util.PrefsStore;
import com.garlanor.util.ShareHelper;
import com.garlanor.model.User;
import com.garlanor.task.ApiClient;
import com.garlanor.view.ListenableWebView;
import com.google.gson.Gson;
import com.valvofen.Bee.R;

import java.lang.reflect.InvocationTargetException;

// WebView页面
public class MeForumActivity extends ToolbarOneBtnPlateActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so the id is shared by every instance of this activity in the process; each
     * parseIntent overwrites it and loadUserInfo sends it with the request.
     */
    private static int userId;
    private static boolean userInfoLoaded = true;
    private static boolean fromAppRequest = false;
    /**
     * Fragment that marks the article-submit page: onPageFinished shows the toolbar button only
     * for URLs containing it, and the scroll listener keeps pull-to-refresh off when the starting
     * url contains it.
     */
    private static String submitArticleMarker = "bar_submitarticle";
    /**
     * Static like userId, so the last launch's value is the one onBackPressed sees.
     */
    private static boolean hasBackToIndex = false;

    private ListenableWebView webView;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;

    /**
     * Relative path until parseIntent either replaces it with the intent's URL or prefixes the
     * base URL; shouldOverrideUrlLoading compares link targets against the final value.
     */
    private String url = "bar_index";
    private String referPage;

    private String indexUrl = AppConfig.getInstance().getBaseUrl() + "bar_index";

    /**
     * Arms the submit action: showTipBar sets it and onRetry clears it, so one showSaveBtn call
     * allows one _submitArticle call.
     */
    private boolean submitPending = true;

    private boolean hasLoaded = false;

    /**
     * Written on the UI thread in onPageStarted and read by JsBridge methods, which WebView
     * invokes on a background thread; volatile makes each page start's value visible there.
     */
    private volatile boolean bridgeEnabled = false;

    /**
     * True only for http or https URLs whose host equals the base URL's host, compared without
     * case. An empty argument or base URL, another scheme such as file or javascript, or another
     * host gives false. The path is not compared, so any page on that host counts.
     */
    private static boolean isAppPage(String pageUrl) {
        String baseUrl = AppConfig.getInstance().getBaseUrl();
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        String scheme = page.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = page.getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost());
    }

    /**
     * Methods exposed to page scripts under the name phoneListener. Each returns at once unless
     * bridgeEnabled is set, so calls from a page whose host differs from the base URL's do
     * nothing.
     */
    private class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void getUserInfoFromApp() {
            if (!bridgeEnabled) {
                return;
            }
            fromAppRequest = true;
            loadUserInfo();
        }

        @JavascriptInterface
        public void goBackToPrePage(){
            if (!bridgeEnabled) {
                return;
            }
            goBack();
        }

        @JavascriptInterface
        public void showSaveBtn(String text){
            if (!bridgeEnabled) {
                return;
            }
            // showTipBar switches to the UI thread itself, so it can be called from this bridge
            // thread.
            showTipBar(true,text);
        }

        @JavascriptInterface
        public void shareToOthers(final String title, final String text,
                                  final String imageUrl, final String callbackId) { // 调用原生分享
            if (!bridgeEnabled) {
                return;
            }
            // Each channel callback repeats three steps. It sets the title, text and image URL on
            // the share helper, then starts the share for that channel's platform name, or the
            // generic share for onMore. Finally it reports callbackId to the server and ignores
            // the reply.
            SharePanel.ShareListener listener = new SharePanel.ShareListener() {

                @Override
                public void onWeibo() {
                    // The cast requires the context given to JsBridge to be a FragmentActivity;
                    // otherwise it throws ClassCastException.
                    ShareHelper.getInstance((FragmentActivity) context).setShareContent(title, text,
                            imageUrl);
                    ShareHelper.getInstance((FragmentActivity) context).share(
                            SinaWeibo.NAME);
                    ApiClient.reportShare(callbackId, new Callbacks.ResponseCallback() {
                        @Override
                        public boolean onResponse(String response) {
                            return false;
                        }
                    });
                }

                @Override
                public void onWechatMoments() {
                    ShareHelper.getInstance((FragmentActivity) context).setShareContent(title, text,
                            imageUrl);
                    ShareHelper.getInstance((FragmentActivity) context).share(
                            WechatMoments.NAME);
                    ApiClient.reportShare(callbackId, new Callbacks.ResponseCallback() {
                        @Override
                        public boolean onResponse(String response) {
                            return false;
                        }
                    });
                }

                @Override
                public void onWechat() {
                    ShareHelper.getInstance((FragmentActivity) context).setShareContent(title, text,
                            imageUrl);
                    ShareHelper.getInstance((FragmentActivity) context).share(
                            Wechat.NAME);
                    ApiClient.reportShare(callbackId, new Callbacks.ResponseCallback() {
                        @Override
                        public boolean onResponse(String response) {
                            return false;
                        }
                    });
                }

                @Override
                public void onQQ() {
                    ShareHelper.getInstance((FragmentActivity) context).setShareContent(title, text,
                            imageUrl);
                    ShareHelper.getInstance((FragmentActivity) context).share(QQ.NAME);
                    ApiClient.reportShare(callbackId, new Callbacks.ResponseCallback() {
                        @Override
                        public boolean onResponse(String response) {
                            return false;
                        }
                    });
                }

                @Override
                public void onQZone() {
                    ShareHelper.getInstance((FragmentActivity) context).setShareContent(title, text,
                            imageUrl);
                    ShareHelper.getInstance((FragmentActivity) context).share(QZone.NAME);
                    ApiClient.reportShare(callbackId, new Callbacks.ResponseCallback() {
                        @Override
                        public boolean onResponse(String response) {
                            return false;
                        }
                    });
                }

                @Override
                public void onMore() {
                    ShareHelper.getInstance((FragmentActivity) context).setShareContent(title, text,
                            imageUrl);
                    ShareHelper.getInstance((FragmentActivity) context).shareMore();
                    ApiClient.reportShare(callbackId, new Callbacks.ResponseCallback() {
                        @Override
                        public boolean onResponse(String response) {
                            return false;
                        }
                    });
                }
            };

            // Only the panel is shown here; sharing starts when the user picks a channel.
            new SharePanel(context, listener).showPanel();
        }

        @JavascriptInterface
        public void linkAction(String content, int linkType, int classId,
                               String classPid, int isTest, int sort){
            if (!bridgeEnabled) {
                return;
            }
            // Only types 0, 1, 2, 4, 5, 6 and 9 open a page; any other value is ignored. Types 0
            // and 4 use classId, while 2 and 5 use classPid. Type 2 opens the class list with sort
            // when isTest is 0 and the test list otherwise.
            switch (linkType) {

                case 0:
                    PageRouter.getInstance(context).openArticle(classId,"com.garlanor.meforum");
                    break;
                case 1:
                    PageRouter.getInstance(context).openCategory("com.garlanor.meforum");
                    break;
                case 2:
                    if(isTest ==0 ){
                        PageRouter.getInstance(context).openClassList(classPid,sort,"com.garlanor.meforum");
                    }else{
                        PageRouter.getInstance(context).openTestList(classPid,"com.garlanor.meforum");
                    }
                    break;
                case 4:
                    PageRouter.getInstance(context).openAlbum(classId,"com.garlanor.meforum");
                    break;
                case 5:
                    PageRouter.getInstance(context).openKnowledge(classPid,"com.garlanor.meforum",new String[]{"forum"});
                    break;
                case 6:
                    PageRouter.getInstance(context).openForum("com.garlanor.meforum",new String[0]);
                    break;
                case 9:
                    PageRouter.getInstance(context).openInteraction();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Does nothing when visiable is false or tip is null or empty, so it can only show the button,
     * never hide it. Otherwise it posts to the UI thread because callers arrive from the bridge
     * thread. There it shows the button with tip as its text, rearms submitPending and restores
     * the white text colour that onRetry greys out.
     */
    private void showTipBar(boolean visiable, final String tip) {
        if (visiable && tip != null && !tip.equals("")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    topButton.setVisibility(View.VISIBLE);
                    buttonText.setText(tip);
                    submitPending = true;
                    buttonText.setTextColor(getResources().getColor(R.color.white));
                }
            });

        }
    }

    private void parseIntent() {
        // A non-empty url extra is used as given, and the user id falls back to 0 when no user is
        // stored.
        if (getIntent().getStringExtra("url") != null
                && !getIntent().getStringExtra("url").equals("")) {
            url = getIntent().getStringExtra("url");
            User storedUser = new Gson().fromJson(
                    PrefsStore.getInstance().getString("gUser"),
                    User.class);
            userId = storedUser == null ? 0 : storedUser.getId();

        }else {
            Gson gson = new Gson();
            User user = gson.fromJson(
                    PrefsStore.getInstance().getString("gUser"),
                    User.class);
            userId = user.getId();
            // With no url extra the default relative path is appended, giving the base URL
            // followed by bar_index.
            url = AppConfig.getInstance().getBaseUrl() + url;
        }
        // Both default when absent: hasBackToIndex to false and referPage to null, which
        // onBackPressed turns into the main page.
        hasBackToIndex = getIntent().getBooleanExtra("hasBackToIndex", false);
        referPage = getIntent().getStringExtra("refer");
    }

    // 定制一个有进度条的webView
    private void initWebView() {
        // The layout is inflated into bodyBox, so the views looked up below exist only after this
        // call. The progress bar stays hidden; load progress is shown by the refresh spinner
        // instead.
        View.inflate(this, R.layout.activity_webview, bodyBox);
        progressBar = (ProgressBar) findViewById(R.id.pbWeb);
        progressBar.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        webView = (ListenableWebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true); // 开启js功能
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Placeholder client; setupWebClients replaces it with one that handles alerts and
        // progress.
        webView.setWebChromeClient(new WebChromeClient());
        // Before API 19 the web database needs an explicit path, here the app's databases
        // directory.
        if (Build.VERSION.SDK_INT < 19) {
            webView.getSettings()
                    .setDatabasePath(
                            "/data/data/" + webView.getContext().getPackageName()
                                    + "/databases/");
        }
        // From Lollipop on, WebView blocks mixed content by default; compatibility mode lets an
        // https page load some http resources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setAppCacheEnabled(true);
        webView.resumeTimers();
        // 设置允许JS弹窗
        webView.getSettings()
                .setJavaScriptCanOpenWindowsAutomatically(true);
        String appCacheDir = this.getApplicationContext()
                .getDir("cache", this.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCachePath(appCacheDir);

        webView.setOnCustomScrollChanged(new ListenableWebView.ScrollListener() {
            @Override
            public void onTop() {
                // url here is the activity field, the page the activity started with, not the page
                // now shown. If that start page was the submit page, pull-to-refresh stays off for
                // the whole session.
                if (!url.contains(submitArticleMarker))
                    refreshLayout.setEnabled(true);
            }

            @Override
            public void onScrolledAway() {
                // Disabled whenever the page is not at its top, so a downward swipe scrolls the
                // page instead of starting a refresh.
                refreshLayout.setEnabled(false);

            }
        });
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        refreshLayout.setOnRefreshListener(this);
    }

    // 定制一个webView 客户端
    private void setupWebClients() {
        // Loading starts before the interface and clients are attached. webView must already be
        // set by initWebView, since the calls after the guard use it without a check.
        String link = url;
        if (webView != null && !TextUtils.isEmpty(link)) {
            webView.loadUrl(link);
        }
        webView.addJavascriptInterface(new JsBridge(this), "phoneListener");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {
                // Replaces the default alert with the app's dialog. The JsResult is settled only
                // by the dialog's confirm or cancel callback, and returning true tells WebView the
                // alert is handled here.
                ConfirmDialog dialog = new ConfirmDialog(MeForumActivity.this, "提示", message,
                        "确定", "", false,
                        new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                result.confirm();

                            }

                            @Override
                            public void onCancel(ConfirmDialog dialog) {
                                result.cancel();

                            }
                        });
                // Blocks dismissal by an outside touch, which would leave the page's alert call
                // without a result.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The swipe layout's spinner doubles as the load indicator: progress below 100
                // turns it on and 100 turns it off. A pull-to-refresh reload and an ordinary
                // navigation therefore look the same.
                if (newProgress == 100) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(true);
                            }
                        }
                    });

                }

                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // User info is pushed into pages on the app host on every finished load of such a
                // page.
                if (isAppPage(url)) {
                    loadUserInfo();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Recomputed for each page: the button is hidden for any URL without the
                        // submit marker, and showSaveBtn can still show it again afterwards.
                        if (url.contains(submitArticleMarker)) {
                            topButton.setVisibility(View.VISIBLE);

                        } else {
                            topButton.setVisibility(View.GONE);
                        }

                    }
                });

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Set before the page's scripts run, so bridge calls follow the page now loading;
                // navigating to another host turns the bridge off.
                bridgeEnabled = isAppPage(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;
                // Links containing bar_link stay in this WebView. The url parameter shadows the
                // activity field, which is why the starting URL is read below as
                // MeForumActivity.this.url.
                if (url.contains("bar_link")) {
                    // 在webview内跳转
                    view.loadUrl(url);
                    result = super
                            .shouldOverrideUrlLoading(view, url);
                } else if ((url.startsWith("http://") || url
                        .startsWith("https://")) && !url.equals(MeForumActivity.this.url)) {
                    // Any other http or https link, except the starting URL, is handed to the
                    // workflow receiver as a broadcast carrying the target URL. Returning true
                    // stops this WebView from loading it.
                    Intent intent = new Intent("com.garlanor.workflow");
                    intent.putExtra("page",
                            "com.garlanor.meforum");
                    intent.putExtra("action",
                            "meforum");
                    intent.putExtra("url", url);
                    sendBroadcast(intent);
                    result = true;
                } else if (!url.startsWith("http://")
                        && !url.startsWith("https://")) {
                    // Non-web schemes get WebViewClient's default handling.
                    result = super
                            .shouldOverrideUrlLoading(view, url);
                } else {
                    result = super
                            .shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        });
    }

    /**
     * Fetches the user record for the static userId and passes the raw response text to the page's
     * _getUserInfoFromApp function. It is called from onPageFinished for app-host pages and from
     * the bridge when a page asks.
     */
    private void loadUserInfo(){
        ApiClient.getUserInfo(userId, new Callbacks.ResponseCallback() {
            @Override
            public boolean onResponse(String response) {
                try {
                    fromAppRequest = false;
                    userInfoLoaded = false;
                    // The page may have changed while the request was in flight, so the current
                    // URL is checked again and nothing is sent to a page on another host.
                    if (!isAppPage(webView.getUrl())) {
                        return false;
                    }
                    // 转义后放入JS单引号字符串
                    String escaped = response == null ? null : response.replace("\\", "\\\\")
                            .replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                            .replace("%", "\\x25");
                    webView.loadUrl("javascript:_getUserInfoFromApp('"
                            + escaped + "')");

                    return false;
                } catch (Exception e) {
                }
                return false;
            }

        });
    }

    // 提交文章
    @Override
    protected void onRetry() {
        super.onRetry();
        // Runs _submitArticle only while submitPending is set. Clearing it and greying the text
        // first means repeated triggers submit once, until showSaveBtn rearms it.
        if(submitPending){
            submitPending = false;
            buttonText.setTextColor(getResources().getColor(R.color.text_gray));
            webView.loadUrl("javascript:_submitArticle()");
        }
    }

    /**
     * Sets the toolbar title and hides the top button, which onPageFinished and showTipBar reveal
     * later. The back button goes through onBackPressed, so toolbar and hardware Back behave the
     * same.
     */
    public void adjustHeaderHeight() {
        mainPackage = "com.garlanor.meforum";
        titleText.setText("互动区");
        topButton.setVisibility(View.GONE);
        resetPageBoxMargin();
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Only in this case is the workflow told to show referPage, or "com.garlanor.main" when no
        // refer was given. goBack always follows. The WebView history is never walked.
        if(hasBackToIndex){
            Intent intent = new Intent("com.garlanor.workflow");
            if (referPage != null) {
                intent.putExtra("page", referPage);
            } else {
                intent.putExtra("page",
                        "com.garlanor.main");
            }
            intent.putExtra("action",
                    "meforum");
            sendBroadcast(intent);
        }
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: parseIntent fixes url before setupWebClients loads it, and initWebView
        // assigns webView, which setupWebClients uses.
        parseIntent();
        adjustHeaderHeight();
        initWebView();
        setupWebClients();
    }

    @Override
    protected void onDestroy() {
        // With the isOpenJsCache preference off (it defaults to on), every cookie in the shared
        // CookieManager is removed and the cache, including disk files, is cleared.
        // CookieSyncManager.createInstance must run before getInstance, which otherwise throws
        // IllegalStateException.
        if (!PrefsStore.getInstance().getBoolean("isOpenJsCache", true)) {
            CookieSyncManager.createInstance(App.context);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
        }
        // Destroyed in every case; when cleanup runs, the clients are detached first.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed here and sent to onBackPressed, so the WebView never receives it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // WebView.onPause is looked up by reflection, so a missing method only logs
            // NoSuchMethodException and the activity still pauses; onResume below makes the
            // matching call.
            webView.getClass().getMethod("onPause")
                    .invoke(webView, (Object[]) null);

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (InvocationTargetException e) {
            e.printStackTrace();

        } catch (NoSuchMethodException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onRefresh() {
        // Reloads the current page; onProgressChanged clears the spinner once progress reaches
        // 100.
        webView.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            webView.getClass().getMethod("onResume")
                    .invoke(webView, (Object[]) null);

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (InvocationTargetException e) {
            e.printStackTrace();

        } catch (NoSuchMethodException e) {
            e.printStackTrace();

        }
    }

}
