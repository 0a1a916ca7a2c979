/*
 * Hosts a forum web page in an X5 WebView and connects it to native features. handleIntent picks
 * the URL, and initView then configures the WebView and starts the load. Configuration covers
 * settings, long-press image saving and scroll-gated pull-to-refresh. Loading registers
 * ForumJsBridge as "phoneListener" and installs clients that turn JS dialogs into native ones,
 * drive the refresh spinner from load progress, log index-page loads and route link clicks. The
 * page calls the bridge to share, pick images, color the toolbar and add toolbar buttons. Native
 * code answers by loading "javascript:" URLs that call page functions. Every page start clears the
 * toolbar state the previous page set.
 */
package com.wellenor.moduleanchor.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.BitmapCallback;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.jsbridge.JsBridge;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.service.share.ShareContentType;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.X5WebView;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.CookieUtils;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.MediaScanner;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.JsNavConfigModel;
import com.wellenor.basemodels.model.JsShareConfigModel;
import com.wellenor.basemodels.model.JsStoreNavButtonConfigModel;
import com.wellenor.functionshare.share.ShareHelper;
import com.wellenor.functionshare.ui.dialog.ShareDialog;
import com.wellenor.moduleanchor.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hybrid forum fragment — WebView-based forum page with a JS bridge,
 * long-press image saving, toolbar buttons configured by the page,
 * and pull-to-refresh.
 */
public class ForumFragment extends BaseContentFragment implements SwipeRefreshLayout.OnRefreshListener, ForumContract.View {

    /**
     * Must be attached before the view is built: initView calls presenter.onInitView, and the
     * bridge's selectImg uses it later.
     */
    private ForumContract.Presenter presenter;

    private SwipeRefreshLayout refreshLayout;
    private X5WebView webView;
    private ForumJsBridge jsBridge;
    /**
     * Starts as a relative index path carrying the product id; handleIntent replaces it with the
     * intent's URL or defaultUrl. Within this class, only handleIntent reassigns it. It is
     * compared against in the scroll listener, the load logging, link routing and openUrl.
     */
    private String currentUrl = "bar_index?product_id=" + ResUtils.getString(BaseApplication.AppContext, R.string.app_product_id);
    /**
     * Fallback page when the intent has no URL. Its host also counts as an app host in isAppPage.
     */
    private String defaultUrl = AppConfig.barIndexUrl;
    /**
     * Sent as "uid" by fetchUserInfo. It stays 0 until handleIntent reads the configured value.
     */
    private int clientId;
    /**
     * Static, so every instance shares the value from the most recently handled intent.
     */
    private static boolean hasBackToIndex;
    private String referrer;
    /**
     * Static flag raised whenever the page asks for user info through the bridge.
     */
    private static boolean userInfoRequested;
    /**
     * URL marker for the article-submit page. A finished URL containing it gets the submit toolbar
     * button, and a currentUrl containing it keeps pull-to-refresh off.
     */
    private static String submitArticleTag = "bar_submitarticle";
    /**
     * Guards against double submission. The first submit tap clears it, and only showSaveButton
     * sets it back to true.
     */
    private boolean submitEnabled = true;
    /**
     * Chooses how openUrl opens a different URL: true starts a new ForumActivity, false loads it
     * in this WebView. resetNavState restores it to true.
     */
    private boolean openInActivity = true;

    @Override
    public void setPresenter(ForumContract.Presenter presenter) {
        // Delegates so the null check in attachPresenter applies to both entry points.
        attachPresenter(presenter);
    }

    /**
     * Factory method — constructs a new {@link ForumFragment} instance.
     *
     * @return a new, unattached ForumFragment (presenter bound later via
     *         {@link #setPresenter(Object)})
     */
    public static ForumFragment newInstance() {
        // No arguments are stored here; the URL arrives later through handleIntent.
        return new ForumFragment();
    }

    /**
     * Binds a presenter to this fragment.
     *
     * @param presenter a non-null ForumContract.Presenter
     * @throws NullPointerException if presenter is null
     */
    public void attachPresenter(ForumContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        // The bridge's media player is released before finishing. Without an activity, nothing is
        // released and nothing finishes.
        if (activityContext != null) {
            jsBridge.release();
            activityContext.finish();
        }
    }

    public void destroyWebView() {
        // After this call the WebView must not be touched again, because onResume, onRefresh and
        // the bridge callbacks all call into it.
        webView.destroy();
    }

    @Override
    protected void initView(View rootView) {
        // The app name is only the initial title; the page can replace it through the bridge's
        // setNav.
        titleText.setText(ResUtils.getString(BaseApplication.AppContext, R.string.app_name));

        refreshLayout = rootView.findViewById(R.id.swiperefresh_forum);
        webView = rootView.findViewById(R.id.x5webview_forum);

        // initWebView must run first: it sets up settings and the refresh listener that the load
        // in setupWebView depends on. presenter.onInitView runs last, once all views exist.
        initWebView();
        setupWebView();

        presenter.onInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    protected void onLoadState(final boolean isLazyPreloadEnd, final boolean isFirstLoad) {
    }

    @Override
    protected void onFBEventComming(EventMessage message) {

    }

    @Override
    public void onRefresh() {
        // The spinner the pull started is cleared by onProgressChanged when the reload reaches
        // 100.
        webView.reload();
    }

    @Override
    public void refreshFinish(final boolean success) {

    }

    @Override
    public void loadMoreFinish(final boolean success, boolean isLastPage) {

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
    public void handleIntent(Intent intent) {
        // Defaults to 0 when no client id is configured. The cast expects the stored value to be
        // an Integer.
        clientId = (int) AppConfig.getInstance().getValue("clientid", 0);
        hasBackToIndex = intent.getBooleanExtra("hasBackToIndex", false);
        referrer = intent.getStringExtra("refer");
        // A missing or empty "url" extra falls back to defaultUrl. setupWebView loads whatever
        // currentUrl holds when initView runs, so this must come before it.
        if (Strings.isNullOrEmpty(intent.getStringExtra("url"))) {
            currentUrl = defaultUrl;
        } else {
            currentUrl = intent.getStringExtra("url");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView timers are process-wide, so this resumes JavaScript timers for every WebView.
        webView.resumeTimers();
    }

    @Override
    public void showUploadResult(String imgUrl) {
        // Hands the uploaded image URL to the page's _setImgDom function as a single-quoted
        // string, completing the pick flow that selectImg starts.
        webView.loadUrl("javascript:_setImgDom('" + imgUrl + "')");
    }

    /**
     * Handles the device back key: sends the back event and finishes the activity.
     *
     * @param intercepted unused
     * @return {@code true} if activityContext is available, {@code false} otherwise
     */
    public boolean handleBackPress(boolean intercepted) {
        if (activityContext == null) {
            return false;
        }
        // The event is posted before finishActivity, which also releases the bridge's media
        // player.
        EventSender.postEvent(200003);
        finishActivity();
        return true;
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // The page relies on the settings below: file access, DOM storage, database and app cache
        // let it keep local state between loads.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // mixed content: passive images only, no scripts
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Fixing text zoom at 100 keeps the system font scale from resizing page text.
        webView.getSettings().setTextZoom(100);
        // A zero color plus zero background alpha makes the WebView transparent, so the fragment's
        // background shows until the page paints.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Long-press to save image functionality
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                try {
                    // Only images and images inside links open the save dialog; long presses on
                    // text or plain links do nothing here.
                    final X5WebView.HitTestResult result = webView.getHitTestResult();
                    int type = result.getType();
                    if (type == X5WebView.HitTestResult.IMAGE_TYPE || type == X5WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        //获取图片地址
                        final String imgUrl = result.getExtra();
                        //长按跳出对话框供用户选择
                        CommonDialog dialog = new CommonDialog(activityContext, "", "是否保存该图片？", "是", "否", true,
                                new CommonDialog.Callback() {
                                    @Override
                                    public void onConfirm(
                                            CommonDialog dialog) {
                                        // Data URLs are decoded locally; any other URL is
                                        // downloaded. For example, "data:image/jpeg;base64,AAAA"
                                        // splits into the header "data:image/jpeg" and the payload
                                        // "AAAA".
                                        if (imgUrl.contains(";base64,") && imgUrl.contains("data:image/")) {

                                            String base64Str = imgUrl.split(";base64,").length > 1 ? imgUrl.split("base64,")[1] : "";

                                            //保存图片
                                            if (base64Str.equals("")) {
                                                return;
                                            }
                                            // Takes the text after "data:image/" in the header as
                                            // the file extension: "data:image/jpeg" gives "jpeg".
                                            String imgType = imgUrl.split(";base64,")[0].split("data:image/").length > 1 ? imgUrl.split(";base64,")[0].split("data:image/")[1] : "";
                                            // An empty type, or one containing a slash or
                                            // backslash, becomes "png", so the extension cannot
                                            // add path segments to the file name.
                                            imgType = imgType.equals("") || imgType.contains("/") || imgType.contains("\\") ? "png" : imgType;

                                            byte[] decodedString = Base64.decode(base64Str, Base64.DEFAULT);

                                            saveDecodedImage(decodedString, imgType);

                                        } else {
                                            // Downloaded images are re-encoded as PNG by
                                            // saveBitmap whatever their source format. A failed
                                            // download only reaches the base callback and shows no
                                            // message.
                                            HttpManager.newRequest(imgUrl).build().execute(new BitmapCallback() {
                                                @Override
                                                public void onSuccess(Bitmap bitmap, Call call, Response response) {
                                                    saveBitmap(bitmap);
                                                }

                                                @Override
                                                public void onError(Call call, Response response, Exception e) {
                                                    super.onError(call, response, e);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onCancel(
                                            CommonDialog dialog) {
                                    }
                                });

                        dialog.show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets the WebView carry on with its own long-press handling as
                // well.
                return false;
            }
        });


        // Pull-to-refresh is only enabled at scroll top, so the gesture cannot fire mid-page. On
        // the submit page it stays off even at the top.
        webView.setOnCustomScrollChanged(new X5WebView.OnScrollListener() {
            @Override
            public void onScrollTop() {
                if (!currentUrl.contains(submitArticleTag))
                    refreshLayout.setEnabled(true);
            }

            @Override
            public void onScrollAway() {
                refreshLayout.setEnabled(false);
            }
        });

        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // onRefresh reloads the WebView, and onProgressChanged turns the spinner off.
        refreshLayout.setOnRefreshListener(this);


    }

    private void saveBitmap(Bitmap bitmap) {
        // The folder comes from the CK_PATH_PIC setting, falling back to the external storage
        // root. mkdir creates only the last level; if a parent is missing, opening the file fails
        // and the failure toast is shown.
        File picFile = new File((String) AppConfig.getInstance().getValue("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
        if (!picFile.exists()) {
            picFile.mkdir();
        }
        // The name is a timestamp plus ".png", matching the PNG encoding below.
        final File file = new File(picFile, DateUtils.getTimestamp() + ".png");
        FileOutputStream out = null;
        String toastMsg = "";
        try {
            out = new FileOutputStream(file);
            BufferedOutputStream buffOutStr = new BufferedOutputStream(out);
            try {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, buffOutStr);
                buffOutStr.flush();
            } finally {
                // Closing the buffered stream also closes the FileOutputStream underneath it.
                buffOutStr.close();
            }
            toastMsg = "图片成功保存到" + file.getPath();
        } catch (FileNotFoundException e) {
            toastMsg = "保存失败";
            e.printStackTrace();
        } catch (IOException e) {
            toastMsg = "保存失败";
            e.printStackTrace();
        } finally {
            // The toast is posted in every outcome, showing either the saved path or the failure
            // text. Posting to the main looper lets this method run on whatever thread delivered
            // the bitmap. The media scan is requested for the file either way.
            final String msg = toastMsg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    new MediaScanner(BaseApplication.AppContext, file);
                }
            });
        }
    }

    private void saveDecodedImage(byte[] decodedString, String imgType) {
        File picFile = new File((String) AppConfig.getInstance().getValue("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
        if (!picFile.exists()) {
            picFile.mkdir();
        }
        // Uses the extension parsed from the data URL, defaulting to png, because the bytes are
        // written unchanged.
        final File file = new File(picFile, DateUtils.getTimestamp() + "." + imgType);
        FileOutputStream out = null;

        String toastMsg = "";
        try {
            out = new FileOutputStream(file);
            try {
                // The decoded bytes are written as-is with no re-encoding, so the file keeps the
                // image's original format.
                out.write(decodedString);
            } finally {
                out.close();
            }
            toastMsg = "图片成功保存到" + file.getPath();
        } catch (FileNotFoundException e) {
            toastMsg = "保存失败";
            e.printStackTrace();
        } catch (IOException e) {
            toastMsg = "保存失败";
            e.printStackTrace();
        } finally {
            final String msg = toastMsg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Same failure/success toast as saveBitmap, but shown with the activity
                    // context.
                    Toast.makeText(activityContext, msg, Toast.LENGTH_SHORT).show();
                    new MediaScanner(BaseApplication.AppContext, file);
                }
            });
        }
    }

    private void setupWebView() {

        //加载url
        String url = currentUrl;
        // With an empty URL nothing is loaded, but the bridge and both clients are still
        // installed.
        if (!Strings.isNullOrEmpty(url)) {
            webView.loadUrl(url);
        }

        jsBridge = new ForumJsBridge(activityContext, webView);
        // Page scripts reach the bridge as window.phoneListener. Only methods marked
        // @JavascriptInterface are callable, and they run on a WebView background thread, not the
        // UI thread.
        webView.addJavascriptInterface(jsBridge, "phoneListener");

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // Returning true tells the WebView the alert is handled natively. The JsResult
                // must then be confirmed or cancelled, or the page's script stays blocked. Outside
                // touches are disabled so the dialog cannot close without settling it.
                CommonDialog dialog = new CommonDialog(getActivity(), "提示", message, "确定", "", false,
                        new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(
                                    CommonDialog dialog) {
                                result.confirm();
                            }

                            @Override
                            public void onCancel(
                                    CommonDialog dialog) {
                                result.cancel();
                            }
                        });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // The page's confirm() returns true on the first button and false on the second.
                CommonDialog dialog = new CommonDialog(getActivity(), "提示", message, "确定", "取消", true,
                        new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(
                                    CommonDialog dialog) {
                                result.confirm();
                            }

                            @Override
                            public void onCancel(
                                    CommonDialog dialog) {
                                result.cancel();
                            }
                        });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Progress can arrive after the fragment detaches; without an activity there is
                // nothing to update.
                if (getActivity() == null) return;
                // Below 100 the spinner is shown; at 100 it is hidden. Any load, not only a pull,
                // therefore shows the spinner.
                if (progress == 100) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshLayout.isRefreshing())
                                refreshLayout.setRefreshing(false);
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!refreshLayout.isRefreshing())
                                refreshLayout.setRefreshing(true);
                        }
                    });
                }
                super.onProgressChanged(webView, progress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs on every page start, including navigation inside this WebView. After
                // syncing cookies for the URL, resetNavState hides the toolbar buttons the
                // previous page set, so each page must configure its own.
                CookieUtils.syncCookies(webView.getContext(), url);
                super.onPageStarted(view, url, favicon);
                resetNavState();

                // Tests currentUrl, the URL this fragment opened, not the one starting. Any
                // currentUrl containing "bar_index" matches, since that text is part of the longer
                // check too. Type 1 is logged at start, 2 at finish, and 3 with the error text on
                // failure.
                if (currentUrl.contains("bar_index") || currentUrl.contains("bar_index?product_id=" + ResUtils.getString(BaseApplication.AppContext, R.string.app_product_id))) {
                    ActionLogger.getInstance().log("forum_loading", "type", 1);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);

                if (currentUrl.contains("bar_index") || currentUrl.contains("bar_index?product_id=" + ResUtils.getString(BaseApplication.AppContext, R.string.app_product_id))) {
                    ActionLogger.getInstance().log("forum_loading", "type", 3, "error", s);
                }
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // User info is requested after every finished page, even when the fragment has
                // already lost its activity.
                fetchUserInfo();
                if (getActivity() == null) return;

                if (currentUrl.contains("bar_index") || currentUrl.contains("bar_index?product_id=" + ResUtils.getString(BaseApplication.AppContext, R.string.app_product_id))) {
                    ActionLogger.getInstance().log("forum_loading", "type", 2);
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Decides from the URL that just finished, not from currentUrl. A tap
                        // clears submitEnabled and calls the page's _submitArticle; further taps
                        // do nothing until showSaveBtn re-arms the flag.
                        if (url.contains(submitArticleTag)) {//submit article option
                            toolbarBtnText.setVisibility(View.VISIBLE);
                            AsyncHelper.setOnDebouncedClick(toolbarBtnText, new AsyncHelper.ClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (submitEnabled) {
                                        submitEnabled = false;
                                        webView.loadUrl("javascript:_submitArticle()");
                                    }
                                }
                            });
                        } else {
                            toolbarBtnText.setVisibility(View.GONE);
                        }
                    }
                });


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are routed in order. An http(s) URL that is not an app page opens in the
                // external browser. A URL containing "bar_link" loads in this WebView. Any other
                // http(s) URL that differs from currentUrl opens in a new ForumActivity.
                // Everything else, such as other schemes or currentUrl itself, gets the default
                // handling.
                if ((url.startsWith("http://") || url.startsWith("https://")) && !isAppPage(url)) {
                    JumpHelper.openBrowser(getActivity(), url);
                    return true;
                } else if (url.contains("bar_link")) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                } else if ((url.startsWith("http://") || url.startsWith("https://")) && !url.equals(currentUrl)) {
                    Intent intent = new Intent(getActivity(), ForumActivity.class);
                    intent.putExtra("url", url);
                    getActivity().startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });


    }


    /** The app's own pages, and those on the host of the default forum page. */
    private boolean isAppPage(String url) {
        // getHost is null for URLs without an authority, and such URLs only count as app pages
        // through ModuleRegistry. The host comparison ignores case.
        String host = Uri.parse(url).getHost();
        return ModuleRegistry.isAppPage(url) || (host != null && host.equalsIgnoreCase(Uri.parse(defaultUrl).getHost()));
    }

    private void fetchUserInfo() {
        // On success, the raw response is escaped and passed as one single-quoted string to the
        // page's _getUserInfoFromApp. Parse, result and request errors are ignored, so the page
        // simply gets no call.
        HttpManager.newBaseUrlRequest(UserApi.checkUser)
                .params("uid", clientId)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String response, Call call, Response response1) {
                        webView.loadUrl("javascript:_getUserInfoFromApp('" + escapeJsString(response) + "')");
                    }

                    @Override
                    protected void onParseError(String response, Call call, Response response1, Exception exception) {

                    }

                    @Override
                    protected void onResultError(String cacheData, Call call, Response response, String msg) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception exception) {

                    }
                });

    }

    /**
     * Null becomes an empty string. Backslashes are doubled first so the backslashes added by
     * later replacements are not doubled again. For example, it's becomes it\'s, and 100% becomes
     * 100\x25, which JavaScript reads back as 100%. That keeps the javascript: URL from treating %
     * as a percent-escape.
     */
    private static String escapeJsString(String value) {
        if (value == null) return "";
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25");
    }

    /**
     * Does nothing unless enabled is true and the text is non-empty. The view work is moved to the
     * UI thread because the bridge calls this from its background thread. Showing the button also
     * re-arms submitEnabled.
     */
    private void showSaveButton(boolean enabled, final String btnText) {
        if (enabled && btnText != null && !btnText.equals("")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toolbarBtnText.setVisibility(View.VISIBLE);
                    toolbarBtnText.setText(btnText);
                    submitEnabled = true;
                    toolbarBtnText.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.widgetToolbarBtn));
                }
            });
        }
    }

    /**
     * Fire-and-forget: the post id goes to updatePostShare, and every callback ignores its
     * outcome.
     */
    private void reportPid(String pid) {
        HttpManager.newBaseUrlRequest(UserApi.updatePostShare)
                .params("pid", pid)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String response, Call call, Response response1) {

                    }

                    @Override
                    protected void onParseError(String response, Call call, Response response1, Exception exception) {

                    }

                    @Override
                    protected void onResultError(String cacheData, Call call, Response response, String msg) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception exception) {

                    }
                });

    }

    private void applyNavColor(final int color) {
        // Posted to the main looper because setNav calls this from the bridge thread. If the host
        // is not a ForumActivity, the cast throws and is logged; the toolbar color is set before
        // the cast, so it still applies.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    toolbar.setBackgroundColor(color);
                    ((ForumActivity) activityContext).setStatusBarColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inner, non-static class, so page calls can reach the fragment's presenter, views and helpers
     * directly.
     */
    private class ForumJsBridge extends JsBridge {

        public ForumJsBridge(Context context, X5WebView webView) {
            super(context, webView);
        }

        public void release() {
            // Nulls the inherited player after releasing it, so a second release does nothing.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void sendShareResult(String callName, JsShareConfigModel jsShareConfigModel) {
            String result = JsonUtils.toJson(jsShareConfigModel);
            // The JSON is placed unquoted as the argument, so the callback receives an object
            // rather than a string.
            webView.loadUrl("javascript:" + callName + "(" + result + ")");
        }

        @Override
        @JavascriptInterface
        public void shareToOthers(final String title, final String content, final String url, final String pid) {

            // Each target shares a Forum-type web page built from title, content and url. The copy
            // option puts only the URL on the clipboard. Every option reports the post id right
            // after starting, without waiting for the share's outcome.
            ShareDialog shareDialog = new ShareDialog(context, new ShareDialog.ShareListener() {
                @Override
                public void onQqClick() {
                    ShareHelper.shareWebPage(context, QQ.NAME, ShareContentType.Forum, title, content, url, null, null);
                    reportPid(pid);
                }

                @Override
                public void onQzoneClick() {
                    ShareHelper.shareWebPage(context, QZone.NAME, ShareContentType.Forum, title, content, url, null, null);
                    reportPid(pid);
                }

                @Override
                public void onWeiboClick() {
                    ShareHelper.shareWebPage(context, SinaWeibo.NAME, ShareContentType.Forum, title, content, url, null, null);
                    reportPid(pid);
                }

                @Override
                public void onWechatClick() {
                    ShareHelper.shareWebPage(context, Wechat.NAME, ShareContentType.Forum, title, content, url, null, null);
                    reportPid(pid);
                }

                @Override
                public void onWechatMomentClick() {
                    ShareHelper.shareWebPage(context, WechatMoments.NAME, ShareContentType.Forum, title, content, url, null, null);
                    reportPid(pid);
                }

                @Override
                public void onCopyLinkClick() {
                    ShareHelper.copyToClipboard(context, url);
                    reportPid(pid);
                }
            });
            shareDialog.show();
        }

        @JavascriptInterface
        public void selectImg() {
            // Starts image picking through the presenter; the uploaded URL comes back to the page
            // via showUploadResult.
            presenter.showPickDialog(context);
        }

        @JavascriptInterface
        public void goBackToPrePage() {
            // Finishes like finishActivity but, unlike handleBackPress, posts no event first.
            ForumFragment.this.finishActivity();
        }

        @JavascriptInterface
        public void getUserInfoFromApp() {
            userInfoRequested = true;
            // Sends the same request that runs after each page load, so the page can ask again at
            // any time.
            fetchUserInfo();
        }

        @JavascriptInterface
        public void homeworkPostFinish() {
            EventSender.postEvent(200024);
        }

        @JavascriptInterface
        public void showSaveBtn(String btnName) {
            showSaveButton(true, btnName);
        }

        @JavascriptInterface
        public void setNav(final String color, final String title) {
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". An unparsable
            // color is logged and skipped, and the title is still applied.
            if (color != null && !color.equals("")) {
                try {
                    int toolbarColor = Color.parseColor(color);
                    applyNavColor(toolbarColor);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            if (title != null && !title.equals("")) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        titleText.setText(title);
                    }
                });
            }

        }

        @JavascriptInterface
        public void setNav(String json) {
            // A null argument does nothing. The JSON form sets the same color and title as the
            // two-string overload, with the same fallbacks.
            if (json != null) {
                final JsNavConfigModel jsNavConfigModel = JsonUtils.fromJsonModel(json, JsNavConfigModel.class);
                if (jsNavConfigModel.getColor() != null && !jsNavConfigModel.getColor().equals("")) {
                    try {
                        int toolbarColor = Color.parseColor(jsNavConfigModel.getColor());
                        applyNavColor(toolbarColor);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                if (jsNavConfigModel.getTitle() != null && !jsNavConfigModel.getTitle().equals("")) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            titleText.setText(jsNavConfigModel.getTitle());
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void setNavButton(final String json) {
            // An empty argument does nothing. Parsing and view updates run on the main thread.
            // Entries are applied in order, so a later entry for the same position replaces the
            // earlier one's view and click action.
            if (TextUtils.isEmpty(json)) return;

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    Type type = new TypeToken<ArrayList<JsStoreNavButtonConfigModel>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<JsStoreNavButtonConfigModel> modelList = gson.fromJson(json, type);
                    if (modelList != null && modelList.size() > 0) {
                        for (final JsStoreNavButtonConfigModel config : modelList) {
                            applyNavButton(config);
                        }

                    }
                }
            });
        }

        @JavascriptInterface
        public void resetNavButton() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Clears page-set buttons without waiting for a new page to start.
                    resetNavState();

                }
            });
        }
    }

    /**
     * Must run on the main thread because it changes views. Position "0" uses toolbarBtn0 when an
     * icon is given, otherwise backText. Position "1" uses toolbarBtn1 with an icon, otherwise
     * toolbarBtnText. Other positions are ignored. For both buttons, action "0" appends the config
     * URL to ModuleRegistry.webUrl; "bar_link" URLs load here and others go through openUrl.
     * Action "1" calls the page function named by callbackName with no arguments, and any other
     * action does nothing.
     */
    public void applyNavButton(final JsStoreNavButtonConfigModel config) {
        if (config != null) {
            if (config.getPosition().equals("0")) {
                if (config.getIcon() != null) {
                    toolbarBtn0.setVisibility(View.VISIBLE);
                    toolbarBtn0.setImageURI(config.getIcon());
                    AsyncHelper.setOnDebouncedClick(toolbarBtn0, new AsyncHelper.ClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (config.getAction()) {
                                case "0":
                                    if (config.getUrl().contains("bar_link")) {
                                        webView.loadUrl(ModuleRegistry.webUrl + config.getUrl());
                                    } else {
                                        openUrl(ModuleRegistry.webUrl + config.getUrl());
                                    }
                                    break;
                                case "1":
                                    webView.loadUrl("javascript:" + config.getCallbackName() + "()");
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
                } else if (config.getText() != null) {
                    backText.setVisibility(View.VISIBLE);
                    backText.setText(config.getText());
                    AsyncHelper.setOnDebouncedClick(backText, new AsyncHelper.ClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (config.getAction()) {
                                case "0":
                                    if (config.getUrl().contains("bar_link")) {
                                        webView.loadUrl(ModuleRegistry.webUrl + config.getUrl());
                                    } else {
                                        openUrl(ModuleRegistry.webUrl + config.getUrl());
                                    }
                                    break;
                                case "1":
                                    webView.loadUrl("javascript:" + config.getCallbackName() + "()");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            } else if (config.getPosition().equals("1")) {
                if (config.getIcon() != null) {
                    toolbarBtn1.setVisibility(View.VISIBLE);
                    toolbarBtn1.setImageURI(config.getIcon());
                    AsyncHelper.setOnDebouncedClick(toolbarBtn1, new AsyncHelper.ClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (config.getAction()) {
                                case "0":
                                    if (config.getUrl().contains("bar_link")) {
                                        webView.loadUrl(ModuleRegistry.webUrl + config.getUrl());
                                    } else {
                                        openUrl(ModuleRegistry.webUrl + config.getUrl());
                                    }
                                    break;
                                case "1":
                                    webView.loadUrl("javascript:" + config.getCallbackName() + "()");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else if (config.getText() != null) {
                    toolbarBtnText.setVisibility(View.VISIBLE);
                    toolbarBtnText.setText(config.getText());
                    AsyncHelper.setOnDebouncedClick(toolbarBtnText, new AsyncHelper.ClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (config.getAction()) {
                                case "0":
                                    if (config.getUrl().contains("bar_link")) {
                                        webView.loadUrl(ModuleRegistry.webUrl+ config.getUrl());
                                    } else {
                                        openUrl(ModuleRegistry.webUrl + config.getUrl());
                                    }
                                    break;
                                case "1":
                                    webView.loadUrl("javascript:" + config.getCallbackName() + "()");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        }

    }

    private void openUrl(String url) {
        // Clearing the toolbar first only happens when loading in place, since a new activity
        // starts with its own toolbar.
        if (!openInActivity)
            resetNavState();
        // The same URL reloads instead of stacking a duplicate page or activity.
        if (url.equals(currentUrl)) {
            webView.reload();
        } else {
            if (openInActivity) {
                Intent intent = new Intent(activityContext, ForumActivity.class);
                intent.putExtra("url", url);
                activityContext.startActivity(intent);
            } else {
                webView.loadUrl(url);
            }

        }
    }

    private void resetNavState() {
        // Posted to the main looper because page starts and bridge calls reach this off the UI
        // thread. It hides all five toolbar views and restores openInActivity. For a live host, it
        // also re-enables the activity's swipe gesture, which assumes a ForumActivity host, and
        // hides the soft keyboard.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                toolbarBtnText.setVisibility(View.GONE);
                backText.setVisibility(View.GONE);

                toolbarBtn0.setVisibility(View.GONE);
                toolbarBtn1.setVisibility(View.GONE);
                toolbarBtn2.setVisibility(View.GONE);
                openInActivity = true;
                // A finishing or missing activity is skipped, so no swipe or keyboard calls are
                // made on a closing window.
                if (activityContext != null && !activityContext.isFinishing()) {
                    ((ForumActivity) activityContext).setSwipeEnabled(true);
                    InputMethodManager systemService = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View currentFocus = activityContext.getCurrentFocus();
                    if (systemService != null && currentFocus != null) {
                        systemService.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
    }

}
