/*
 * Shows store pages in an X5WebView and connects them to native code in both directions. Pages
 * call the "phoneListener" bridge (WebJsBridge) to style the toolbar, add toolbar buttons,
 * register show/hide/close callbacks, create, cancel or pay orders, pick an area or pick an image.
 * Native code answers by loading "javascript:" URLs into the same view. Links are routed in
 * shouldOverrideUrlLoading and openNew, which either start a new StoreActivity or load in place,
 * depending on the isOpenNew flag that resetNav sets back to true at each page start. setPresenter
 * must run before initUI, because initUI ends by calling presenter.start and presenter.init.
 */
package com.valvofen.Bee.module.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import butterknife.BindView;

import com.velnelor.citypickerview.CityPickerView;
import com.velnelor.citypickerview.model.CitysModel;
import com.velnelor.citypickerview.model.DistrictsModel;
import com.velnelor.citypickerview.model.ProvincesModel;
import com.velnelor.commonutils.FileNameUtils;
import com.velnelor.commonutils.JsonUtils;
import com.velnelor.commonutils.NetworkUtils;
import com.velnelor.commonutils.ToastUtils;
import com.velnelor.models.model.JsNavConfigModel;
import com.velnelor.models.model.JsShareConfigModel;
import com.velnelor.models.model.JsStoreNavButtonConfigModel;
import com.velnelor.models.model.JsTipsConfigModel;
import com.velnelor.models.model.UserModel;
import com.velnelor.okhttputils.OkHttpRequest;
import com.velnelor.okhttputils.callback.BitmapCallback;
import com.velnelor.okhttputils.request.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.constant.AppConfig;
import com.valvofen.Bee.constant.AppConstants;
import com.valvofen.Bee.customview.X5WebView;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.customview.dialog.PayChannelDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.jsbridge.BaseJsBridge;
import com.valvofen.Bee.util.CleanupUtils;
import com.valvofen.Bee.util.MediaScanHelper;
import com.valvofen.Bee.util.ResourceUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Des: 包含X5Webview
 */
public class StoreFragment extends BaseToolbarFragment implements StoreContract.StoreView {
    public static StoreFragment newInstance() {
        return new StoreFragment();
    }

    /**
     * Created in initUI and used both to launch the picker for page file inputs and to decode its
     * result in onActivityResult.
     */
    private com.anlia.photofactory.b.a_2 photoFactory;
    private StoreContract.StorePresenter presenter;
    /**
     * Names of page-global JavaScript functions registered through the bridge's onShow, onHide and
     * onClose. Each is called as window.<name>(' '), and null means no call is made.
     */
    private String onShowFun = null;
    private String onHideFun = null;
    private String onCloseFun = null;
    /**
     * Set by setUrl. isStoreUrl treats this page's host as a store host; while it is "", it adds
     * no host, because parsing "" yields a null host.
     */
    private String pageUrl = "";
    /**
     * While true, openNew opens links in a new StoreActivity. A page clears it with noOpenNew, and
     * it then also lets back presses walk the WebView history. resetNav sets it back to true on
     * every page start and before every go-back.
     */
    private boolean isOpenNew = true; //是否新建页面
    /**
     * Set by the bridge's isCloseWebView; makes onBackKeyDown finish every store activity instead
     * of only this one.
     */
    private boolean isOnTop = false; //是否接管关闭页面
    /**
     * Set when a pay dialog is shown. While true, onResume posts event 205 and back navigation
     * calls CleanupUtils.reset(). An in-place openNew to a different URL clears it.
     */
    private boolean isCheckOrder = false;

    /**
     * Pending upload callbacks for page file inputs; mResultCode records which of the two forms is
     * waiting, so onActivityResult answers only that one.
     */
    public ValueCallback<Uri> mUploadMessage;
    public final static int FILECHOOSER_RESULTCODE = 1;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private int mResultCode;
    private boolean isFirstLoad = true;

    /**
     * Must be called before initUI runs, since initUI dereferences presenter without a null check.
     */
    @Override
    public void setPresenter(StoreContract.StorePresenter presenter) {
        this.presenter = presenter;
    }

    @BindView(R.id.x5webview_store)
    X5WebView mWebView;

    /**
     * 子类实现具体的页面布局
     */
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_store;
    }

    /**
     * Ignores status; onPageFinished calls it only while refreshLayout.q() is true.
     */
    @Override
    public void refreshFinish(boolean status) {
        refreshLayout.j(true);
    }

    @Override
    public void loadMoreFinish(boolean isFinish, boolean isEnableLoadmore) {

    }

    @Override
    public void showLoading(String tips) {
        showViewLoadingOnNormal(tips);
    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    /**
     * Assumes the host activity is a StoreActivity; the cast throws otherwise.
     */
    @Override
    public void finishActivity() {
        if (activityContext != null) {
            ((StoreActivity) activityContext).finishAndPop();
        }
    }
    public void finishActivityAndClear() {
        if (activityContext != null) {
            ((StoreActivity) activityContext).finishAllStoreActivity();
        }
    }

    @Override
    public void cancelOrder() {

    }

    @Override
    public void showToastMsg(String msg) {
    }

    /**
     * After this the web view cannot load pages, so no bridge or JS callback may touch mWebView
     * afterwards.
     */
    public void destoryWebviewView() {
        mWebView.destroy();
    }

    /**
     * Applies one button entry from setNavButton. Position "0" uses the left slots and "1" the
     * right slots; within a side an image wins over text. Action "0" opens link relative to
     * AppConfig.STORE_BASE_URL and action "1" calls the named page function with no arguments. Any
     * other position or action is ignored. Example:
     * {"position":"1","text":"Help","action":"0","link":"/help"} shows btnTextRight3 with "Help",
     * and a tap calls openNew(STORE_BASE_URL + "/help").
     */
    private void setToolbarBtn(JsStoreNavButtonConfigModel jsStoreNavButtonConfigModel) {
        if (jsStoreNavButtonConfigModel != null) {
            // The listener captures this model, so a later entry for the same slot replaces both
            // the image or text and the click behaviour.
            if (jsStoreNavButtonConfigModel.getPosition().equals("0")) { //左侧按钮
                if (jsStoreNavButtonConfigModel.getImage() != null) { //图片按钮
                    btnLeft1.setVisibility(View.VISIBLE);
                    btnLeft1.setImageURI(jsStoreNavButtonConfigModel.getImage());
                    btnLeft1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (jsStoreNavButtonConfigModel.getAction()) {
                                case "0":
                                    // Links containing "bar_link" replace the current page; any
                                    // other link goes through openNew and may start a new
                                    // StoreActivity.
                                    if (jsStoreNavButtonConfigModel.getLink().contains("bar_link")) {
                                        mWebView.loadUrl(AppConfig.STORE_BASE_URL + jsStoreNavButtonConfigModel.getLink());
                                    } else {
                                        openNew(AppConfig.STORE_BASE_URL + jsStoreNavButtonConfigModel.getLink());
                                    }
                                    break;
                                case "1":
                                    // Builds a call such as "javascript:doSearch()"; the function
                                    // must exist in the page's global scope.
                                    mWebView.loadUrl("javascript:" + jsStoreNavButtonConfigModel.getJsFunction() + "()");
                                    break;
                            }
                        }
                    });
                } else if (jsStoreNavButtonConfigModel.getText() != null) { //文字按钮
                    btnBackText.setVisibility(View.VISIBLE);
                    btnBackText.setText(jsStoreNavButtonConfigModel.getText());
                    btnBackText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (jsStoreNavButtonConfigModel.getAction()) {
                                case "0":
                                    if (jsStoreNavButtonConfigModel.getLink().contains("bar_link")) {
                                        mWebView.loadUrl(AppConfig.STORE_BASE_URL + jsStoreNavButtonConfigModel.getLink());
                                    } else {
                                        openNew(AppConfig.STORE_BASE_URL + jsStoreNavButtonConfigModel.getLink());
                                    }
                                    break;
                                case "1":
                                    mWebView.loadUrl("javascript:" + jsStoreNavButtonConfigModel.getJsFunction() + "()");
                                    break;
                            }
                        }
                    });
                }
            } else if (jsStoreNavButtonConfigModel.getPosition().equals("1")) { //右侧按钮
                // Same dispatch as the left side, but on btnRight1 for images and btnTextRight3
                // for text.
                if (jsStoreNavButtonConfigModel.getImage() != null) { //图片按钮
                    btnRight1.setVisibility(View.VISIBLE);
                    btnRight1.setImageURI(jsStoreNavButtonConfigModel.getImage());
                    btnRight1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (jsStoreNavButtonConfigModel.getAction()) {
                                case "0":
                                    if (jsStoreNavButtonConfigModel.getLink().contains("bar_link")) {
                                        mWebView.loadUrl(AppConfig.STORE_BASE_URL + jsStoreNavButtonConfigModel.getLink());
                                    } else {
                                        openNew(AppConfig.STORE_BASE_URL + jsStoreNavButtonConfigModel.getLink());
                                    }
                                    break;
                                case "1":
                                    mWebView.loadUrl("javascript:" + jsStoreNavButtonConfigModel.getJsFunction() + "()");
                                    break;
                            }
                        }
                    });
                } else if (jsStoreNavButtonConfigModel.getText() != null) { //文字按钮
                    btnTextRight3.setVisibility(View.VISIBLE);
                    btnTextRight3.setText(jsStoreNavButtonConfigModel.getText());
                    btnTextRight3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (jsStoreNavButtonConfigModel.getAction()) {
                                case "0":
                                    if (jsStoreNavButtonConfigModel.getLink().contains("bar_link")) {
                                        mWebView.loadUrl(AppConfig.STORE_BASE_URL + jsStoreNavButtonConfigModel.getLink());
                                    } else {
                                        openNew(AppConfig.STORE_BASE_URL + jsStoreNavButtonConfigModel.getLink());
                                    }
                                    break;
                                case "1":
                                    mWebView.loadUrl("javascript:" + jsStoreNavButtonConfigModel.getJsFunction() + "()");
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Fires the page's registered show callback on every resume, including the first one after
     * creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (onShowFun != null) {
            mWebView.loadUrl("javascript:window." + onShowFun + "(' ')");
        }
        isFirstLoad = false;
        // Event 205 is posted on every resume while a payment started from this page is
        // unresolved, for example when returning from a payment app.
        if (isCheckOrder) {
            EventPoster.post(205);
        }
    }

    /**
     * Mirrors onResume with the page's hide callback, so a page sees hide and show in pairs.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (onHideFun != null) {
            mWebView.loadUrl("javascript:window." + onHideFun + "(' ')");
        }
    }

    /**
     * Pull-to-refresh simply reloads the page; the refresh indicator is finished later in
     * onPageFinished.
     */
    @Override
    protected void onDataRefresh(boolean isLoadmore, boolean isRefresh) {
        mWebView.reload();
    }

    /**
     * 处理FB事件消息
     */
    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    public void showNoNetWork() {

    }

    /**
     * Sets up the web view in this order: settings, bridge, long-press image saving, chrome
     * client, view client and pre-go-back hook. Only then does it start the presenter, so any page
     * it loads through setUrl already uses these clients.
     */
    @Override
    protected void initUI(View rootView) {
        tvTitle.setText("小卖部");
        refreshLayout.n(false);
        photoFactory = new com.anlia.photofactory.b.a_2(activityContext, getContext());
        // Looks the view up again by the same id as the @BindView field, so mWebView refers to the
        // same view either way.
        mWebView = (X5WebView) rootView.findViewById(R.id.x5webview_store);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // The app cache is capped at 8 MiB (1024 * 1024 * 8 bytes).
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = App.AppContext.getCacheDir().getAbsolutePath();
        // getDir with mode 0 (MODE_PRIVATE) creates or opens the app-private "databases" directory
        // used for web databases.
        String dababasePath = getContext().getDir("databases", 0).getPath();
        mWebView.getSettings().setDatabasePath(dababasePath);
        mWebView.getSettings().setSaveFormData(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
        // instead of blocking all of them.
        mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAppCachePath(appCacheDir);
        // A fixed 100% zoom keeps page text from scaling with the system font size.
        mWebView.getSettings().setTextZoom(100);
        // The transparent colour and zero-alpha background let the fragment background show
        // through until the page paints.
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.getBackground().setAlpha(0);
        // resumeTimers restarts JavaScript timers, which are shared by every web view in the
        // process.
        mWebView.resumeTimers();
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages reach every WebJsBridge method through the global object window.phoneListener.
        mWebView.addJavascriptInterface(new WebJsBridge(activityContext), "phoneListener");
        // On a long press over an image, asks whether to save it. A data: URI is decoded and
        // written with its own format, and any other source is downloaded and re-encoded as PNG.
        // Returning false lets the web view's default long-press handling continue.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                try {
                    WebView.HitTestResult result = mWebView.getHitTestResult();
                    int type = result.getType();
                    if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                            || type == WebView.HitTestResult.IMAGE_TYPE) {
                        String picPath = result.getExtra();

                        ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, "",
                                "是否保存该图片？", "是", "否", true, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKClick(ConfirmDialog confirmDialog) {
                                // Example: "data:image/gif;base64,AAAA" gives the prefix
                                // "data:image/gif", so the extension is "gif" and the payload is
                                // "AAAA". An empty payload saves nothing, and a missing subtype
                                // falls back to "png".
                                if (picPath.contains(";base64,") && picPath.contains("data:image/")) {
                                    String base64String = "";
                                    if (picPath.split(";base64,").length > 1) {
                                        base64String = picPath.split("base64,")[1];
                                    }
                                    if (base64String.equals("")) {
                                        return;
                                    }
                                    String prefixString = picPath.split(";base64,")[0];
                                    String posfixString = "";
                                    if (prefixString.split("data:image/").length > 1) {
                                        posfixString = prefixString.split("data:image/")[1];
                                    }
                                    if (posfixString.equals("")) {
                                        posfixString = "png";
                                    }
                                    byte[] bitmapArrays = Base64.decode(base64String, Base64.DEFAULT);
                                    saveImageByBitmapGIF(bitmapArrays, posfixString);
                                } else {
                                    ((RequestBuilder) OkHttpRequest.get(picPath).build()).execute(new BitmapCallback() {
                                        @Override
                                        public void onSuccess(Bitmap response, Call call, Response response2) {
                                            saveImageByBitmap(response);
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancelClick(ConfirmDialog confirmDialog) {

                            }
                        });
                        confirmDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Returning true means the page stays blocked until result is answered. Disabling
            // outside touches makes sure only a dialog button can close it, so confirm or cancel
            // always runs.
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, "提示", message, "确定", "",
                        false, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog confirmDialog) {
                        result.confirm();
                    }

                    @Override
                    public void onCancelClick(ConfirmDialog confirmDialog) {
                        result.cancel();
                    }
                });
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
                return true;
            }

            // Like onJsAlert, but with a cancel button whose press maps to result.cancel(), which
            // is what makes the page's confirm() return false.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, "提示", message, "确定", "取消",
                        true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog confirmDialog) {
                        result.confirm();
                    }

                    @Override
                    public void onCancelClick(ConfirmDialog confirmDialog) {
                        result.cancel();
                    }
                });
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Older web views deliver a single-Uri callback; it is stored and answered in
            // onActivityResult.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }

            // Returning true takes over the callback, so it must be answered later in
            // onActivityResult or the page's file input stays waiting.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }

        });
        mWebView.setWebViewClient(new WebViewClient() {

            // Each new page starts with the default toolbar and isOpenNew reset, so a page has to
            // re-declare its buttons and noOpenNew every time it loads.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                resetNav();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (refreshLayout.q()) {
                    refreshFinish(true);
                }
            }

            // Runs once for every loaded resource, so the offline toast and the localStorage write
            // repeat for each resource. Both are posted to the main looper because view.loadUrl
            // and toasts need the UI thread.
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.create(App.AppContext, ResourceUtils.getString(R.string.pagetip_neterror)).show();
                        }

                        // Writes the stored "clientid" (default 0) into the page's localStorage as
                        // "userID" so page scripts can read it.
                        String script = "javascript:window.localStorage.setItem('userID','" + ConfigManager.getInstance().get("clientid", 0) + "')";
                        view.loadUrl(script);
                    }
                });

            }

            // Routing order matters. http(s) links to foreign hosts go to an external viewer via
            // ACTION_VIEW, even if they contain "bar_link". Store links containing "bar_link" load
            // in place, and other store links go through openNew. Non-http schemes fall back to
            // the default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ((url.startsWith("http://") || url.startsWith("https://")) && !isStoreUrl(url)) {
                    activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                if (url.contains("bar_link")) {
                    view.loadUrl(url);
                    return true;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    openNew(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }
        });
        // Before each go-back, the toolbar and isOpenNew are reset so the previous page can
        // declare them again.
        mWebView.setiPreGoBackCall(new X5WebView.PreGoBackCall() {
            @Override
            public void onPreGoBack() {
                resetNav();
            }
        });
        presenter.start();
        presenter.init(activityContext, getContext());
    }

    /**
     * Hosts are compared without regard to case against the host of STORE_BASE_URL and the host of
     * pageUrl. A URL without a host is never a store URL, so it is routed to the external viewer.
     */
    private boolean isStoreUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(AppConfig.STORE_BASE_URL).getHost())
                || host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * Everything runs in a posted runnable, because callers include web view callbacks and bridge
     * methods. As a result, isOpenNew only becomes true once the main looper runs it, not when
     * resetNav returns. It also hides the soft keyboard when a view has focus.
     */
    private void resetNav() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                btnTextRight3.setVisibility(View.GONE);
                btnBackText.setVisibility(View.GONE);
                btnLeft1.setVisibility(View.GONE);
                btnRight1.setVisibility(View.GONE);
                btnRight2.setVisibility(View.GONE);
                isOpenNew = true;
                ((StoreActivity) activityContext).setSwipeEnabled(true);
                if (activityContext != null && !activityContext.isFinishing()
                        && activityContext.getCurrentFocus() != null) {
                    ((InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            activityContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * With isOpenNew true, a new URL starts another StoreActivity with the URL in the "url" extra.
     * With isOpenNew false, resetNav is queued and the URL loads in place; the flag is still false
     * here because resetNav's change has not run yet. In both modes, a URL equal to the current
     * one only reloads.
     */
    private void openNew(String url) {

        if (!isOpenNew) {
            resetNav();

            // Navigating in place to a different page ends payment tracking; reloading the same
            // URL keeps it.
            if(!url.equals(mWebView.getUrl())){
                isCheckOrder = false;
            }
        }

        if (url.equals(mWebView.getUrl())) {
            mWebView.reload();
            return;
        }

        if (isOpenNew) {
            Intent intent = new Intent(activityContext, StoreActivity.class);
            intent.putExtra("url", url);
            activityContext.startActivity(intent);
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * The target folder comes from config key "CK_PATH_PIC", with the external storage root as the
     * default. mkdir creates only the last folder level. The result message is posted to the main
     * looper whether or not the save worked, and the media scan is started for the file in both
     * cases.
     */
    private void saveImageByBitmap(Bitmap bitmap) {
        File dirPath = new File((String) ConfigManager.getInstance().get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
        if (!dirPath.exists()) {
            dirPath.mkdir();
        }
        final File file = new File(dirPath, FileNameUtils.newFileName() + ".png");
        String msg = "";
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            msg = "图片成功保存到" + file.getPath();
        } catch (FileNotFoundException e) {
            msg = "保存失败";
            e.printStackTrace();
        } catch (IOException e) {
            msg = "保存失败";
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final String finalMsg = msg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(activityContext, finalMsg, Toast.LENGTH_SHORT).show();
                    new MediaScanHelper(App.AppContext, file);

                }
            });
        }
    }

    /**
     * Writes the decoded bytes unchanged and uses the data URI subtype as the file extension, for
     * example "jpeg" gives a ".jpeg" file.
     */
    private void saveImageByBitmapGIF(byte[] bitmapArrays, String imageFormat) {
        File dirPath = new File((String) ConfigManager.getInstance().get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
        if (!dirPath.exists()) {
            dirPath.mkdir();
        }
        final File file = new File(dirPath, FileNameUtils.newFileName() + "." + imageFormat);
        String msg = "";
        FileOutputStream outputStream = null;
        try {
            // A subtype containing '/' or '\' is turned into a FileNotFoundException, so it ends
            // in the save-failed message and nothing is written.
            if (imageFormat.indexOf('/') >= 0 || imageFormat.indexOf('\\') >= 0) {
                throw new FileNotFoundException(file.getPath());
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(bitmapArrays);
            msg = "图片成功保存到" + file.getPath();
        } catch (FileNotFoundException e) {
            msg = "保存失败";
            e.printStackTrace();
        } catch (IOException e) {
            msg = "保存失败";
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final String finalMsg = msg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(activityContext, finalMsg, Toast.LENGTH_SHORT).show();
                    new MediaScanHelper(App.AppContext, file);

                }
            });
        }
    }

    /**
     * pageUrl is what isStoreUrl later uses to treat this page's host as internal.
     */
    @Override
    public void setUrl(String url) {
        mWebView.loadUrl(url);
        this.pageUrl = url;
    }

    @Override
    public void openCreateOrderPage(String url) {
        openNew(url);
    }

    /**
     * Runs on the UI thread and marks the order as being checked. On success it opens
     * PAY_RESULT_URL, with "?type=<type>" added when the map has a non-empty "type". A "cost" of
     * "0" pays at once with channel code "BuyGoods" and shows no dialog; otherwise the user picks
     * one of three channels. Example: {"type":"2","cost":"0"} pays directly and then opens
     * PAY_RESULT_URL + "?type=2".
     */
    public void showPayDialog(final Map<String, String> map) {
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isCheckOrder = true;
                final CleanupUtils payHelper = CleanupUtils.getInstance(activityContext);
                String nextgUrl = AppConstants.PAY_RESULT_URL;
                String type = map.get("type");
                if(!TextUtils.isEmpty(type)){
                    nextgUrl = nextgUrl + "?type=" + type;
                }
                final String finalUrl = nextgUrl;
                // The callback is set before pay is called, so the success path is in place for
                // every payment started below.
                payHelper.setPayResultCallback(new PayResultCallback() {
                    @Override
                    public void onPaySuccess() {
                        openNew(finalUrl);
                    }

                    @Override
                    public void onPayFailed() {

                    }
                });
                final String cost = map.get("cost");
                if (cost.equals("0")) {
                    payHelper.pay(activityContext, map, "BuyGoods");
                } else {
                    PayChannelDialog payChannelDialog = new PayChannelDialog(activityContext, new PayChannelDialog.PayChannelListener() {

                        @Override
                        public void onAliPay() {//支付宝

                            // Each channel first starts payment with its own channel code, then
                            // calls the page's window.lockOrder().
                            payHelper.pay(activityContext, map, "AliPay_APP");
                            mWebView.loadUrl("javascript:window.lockOrder()");
                        }

                        @Override
                        public void onWxPay() { //微信
                            payHelper.pay(activityContext, map, "WxPay_APP");
                            mWebView.loadUrl("javascript:window.lockOrder()");
                        }

                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onCodePay() {
                            payHelper.pay(activityContext, map, "CodePay");
                            mWebView.loadUrl("javascript:window.lockOrder()");
                        }
                    });
                    payChannelDialog.showDialog();
                }
            }
        });

    }

    /**
     * for H5 文件上传
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // Only one upload can be pending. Storing the callback and setting mResultCode must happen
        // before the picker opens, because onActivityResult dispatches on mResultCode.
        mUploadMessage = uploadMsg;
        mResultCode = FILECHOOSER_RESULTCODE;
        photoFactory.a().b().a();
    }

    /**
     * Same as openFileChooserImpl, but for the Uri[] callback form.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        mResultCode = FILECHOOSER_RESULTCODE_FOR_ANDROID_5;
        photoFactory.a().b().a();

    }

    /**
     * Public so that code outside the fragment can start an activity whose result comes back to
     * this fragment's onActivityResult.
     */
    public void startActivityResult(Intent intent, int code) {
        startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees every result first, whatever the request code; the upload callbacks
        // are handled after it.
        presenter.onActivityResult(getActivity(), requestCode, resultCode, data);
        // mResultCode is not cleared here, so a later result with no pending callback returns at
        // the null check.
        if (mResultCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            photoFactory.a(requestCode, resultCode, data).a(new com.anlia.photofactory.b.a_2.a_3() {
                @Override
                public void a() {
                    // The single-Uri form answers null on the photoFactory listener's no-argument
                    // a() branch, and photoResult.b() on the other branch.
                    mUploadMessage.onReceiveValue(null);
                }

                @Override
                public void a(com.anlia.photofactory.c.a_2 photoResult) {
                    Uri uri = photoResult.b();
                    mUploadMessage.onReceiveValue(uri);
                }
            });

            // Cleared right after the listener is registered, so a new file input starts from an
            // empty pending callback.
            mUploadMessage = null;
        } else if (mResultCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }

            photoFactory.a(requestCode, resultCode, data).a(new com.anlia.photofactory.b.a_2.a_3() {
                @Override
                public void a() {
                    // The array form answers an empty array instead of null on the no-argument
                    // branch.
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
                }

                @Override
                public void a(com.anlia.photofactory.c.a_2 photoResult) {
                    Uri uri = photoResult.b();
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                }
            });
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * The string is embedded in single quotes as the only argument to the page's _setImgDom.
     */
    @Override
    public void setImageToJs(String base64String) {
        mWebView.loadUrl("javascript:_setImgDom('" + base64String + "')");
    }

    @Override
    protected void backBtnPress() {
        // Passing false lets the toolbar back button also step back through in-place history, the
        // same way the hardware back key does.
        onBackKeyDown(false);
    }

    /**
     * Notifies the page's close callback first. Returns false only when there is no host activity.
     * The web view history is used only when links open in place (isOpenNew false), it can go
     * back, and the call is not a back-button click. Otherwise, it resets a pending payment and
     * then finishes either all store activities (isOnTop) or just this one.
     */
    public boolean onBackKeyDown(boolean isClickBackBtn) {
        if (onCloseFun != null) {
            mWebView.loadUrl("javascript:window." + onCloseFun + "(' ')");
        }
        if (null == activityContext) {
            return false;
        }
        if (!isOpenNew && mWebView.canGoBack() && !isClickBackBtn) {
            mWebView.goBack();
            return true;
        }
        if(isCheckOrder){
            CleanupUtils.reset();
        }
        if (isOnTop) {
            finishActivityAndClear();
        } else {
            finishActivity();
        }
        return true;
    }

    /**
     * Holds the methods pages call on window.phoneListener. These run off the UI thread, so
     * methods that touch views post their work to the main looper.
     */
    private class WebJsBridge extends BaseJsBridge {
        /**
         * Stops a second picker from opening while one is visible; reset in onDismiss.
         */
        private boolean areaPickerShowing = false;

        public WebJsBridge(Context context) {
            super(context);
        }

        @Override
        public void runShareCallback(String callback, JsShareConfigModel jsShareConfigModel) {
            // The model is written as a JSON literal argument, so the page receives an object, not
            // a string.
            String model = JsonUtils.toJson(jsShareConfigModel);
            mWebView.loadUrl("javascript:" + callback + "(" + model + ")");
        }

        @JavascriptInterface
        public void setNavColor(String color) {
            // Color.parseColor accepts forms like "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException for anything else.
            int colorInt = Color.parseColor(color);
            changeToolbarColor(colorInt);
        }

        @Override
        @JavascriptInterface
        public void showLoading(String loadingModel) {
            if (!activityContext.isFinishing()) {
                JsTipsConfigModel jsTipsConfigModel = (JsTipsConfigModel) JsonUtils.fromJson(loadingModel, JsTipsConfigModel.class);
                Log.d("storeTAG", "文字：" + jsTipsConfigModel.getTips());
                StoreFragment.this.showLoading(jsTipsConfigModel.getTips());
            }
        }

        @Override
        @JavascriptInterface
        public void hideLoading() {
            if (!activityContext.isFinishing()) {
                StoreFragment.this.showNormal();
            }
        }

        /**
         * Two-string form: an empty or null color keeps the toolbar colour, and an empty or null
         * title keeps the current title.
         */
        @JavascriptInterface
        public void setNav(String color, String title) {
            if (color != null && !color.equals("")) {
                int colorInt = Color.parseColor(color);
                changeToolbarColor(colorInt);
            }

            if (title != null && !title.equals("")) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        tvTitle.setText(title);
                    }
                });
            }

        }

        /**
         * Lasts only until the next page start or go-back, when resetNav sets isOpenNew back to
         * true.
         */
        @JavascriptInterface
        public void noOpenNew() {
            isOpenNew = false;
        }

        /**
         * JSON form of setNav, for example {"color":"#FF8800","title":"Cart"}; each field is
         * applied under the same non-empty rules as the two-string form.
         */
        @JavascriptInterface
        public void setNav(String configModel) {
            if (configModel != null) {
                final JsNavConfigModel navConfigModel = (JsNavConfigModel) JsonUtils.fromJson(configModel, JsNavConfigModel.class);
                if (navConfigModel.getColor() != null && !navConfigModel.getColor().equals("")) {
                    int colorInt = Color.parseColor(navConfigModel.getColor());
                    changeToolbarColor(colorInt);
                }

                if (navConfigModel.getTitle() != null && !navConfigModel.getTitle().equals("")) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            tvTitle.setText(navConfigModel.getTitle());
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void setNavButton(final String buttonsJson) {
            // Empty input returns early; otherwise the JSON array is parsed on the main thread.
            if (TextUtils.isEmpty(buttonsJson)) {
                return;
            }

            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    Type type = new TypeToken<ArrayList<JsStoreNavButtonConfigModel>>() {
                    }.getType();
                    //fromJson(字符串,集合类型)
                    List<JsStoreNavButtonConfigModel> configModelList = new Gson().fromJson(buttonsJson, type);

                    // Entries are applied in array order, so a later entry for the same side and
                    // kind overrides an earlier one.
                    if (configModelList != null && configModelList.size() > 0) {
                        for (JsStoreNavButtonConfigModel jsStoreNavButtonConfigModel : configModelList) {
                            setToolbarBtn(jsStoreNavButtonConfigModel);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void goBackToPrePage() {
            // Closes this store screen directly without stepping through web view history.
            finishActivity();
        }

        @JavascriptInterface
        public void isCloseWebView() {
            // Clears the other store activities and sets isOnTop, so a later back press finishes
            // the remaining store activities via finishAllStoreActivity.
            if (activityContext != null) {
                ((StoreActivity) activityContext).clearAllWithoutTop();
            }
            isOnTop = true;
        }

        @JavascriptInterface
        public void isCloseGesture(boolean isClose) {
            // When true, swiping is turned off on the host StoreActivity; resetNav turns it back
            // on at the next page start.
            if (activityContext != null) {
                if (isClose) {
                    ((StoreActivity) activityContext).setSwipeEnabled(false);
                } else {
                    ((StoreActivity) activityContext).setSwipeEnabled(true);
                }
            }
        }

        /**
         * Parses the page's JSON object, or starts from an empty map. It then adds "uid" from
         * config "clientid" and "pwd" from the stored "gUser" JSON, and asks for confirmation
         * before calling presenter.cancelOrder. Example: '{"order_id":"7"}' with clientid 42 sends
         * {order_id=7, uid=42, pwd=...}.
         */
        @JavascriptInterface
        public void cancelOrder(String map) {
            Map<String, String> orderMap;
            if (map != null && !map.equals("")) {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                orderMap = new Gson().fromJson(map, type);
            } else {
                orderMap = new HashMap<>();
            }
            String gUserStr = "" + ConfigManager.getInstance().get("gUser", "");
            UserModel gUser = new Gson().fromJson(gUserStr, UserModel.class);
            // The "clientid" value is cast to Integer, so it must be stored as an Integer.
            orderMap.put("uid", "" + (Integer) ConfigManager.getInstance().get("clientid", 0));
            orderMap.put("pwd", gUser.getPassword());

            final Map<String, String> params = orderMap;
            // The dialog is built in a posted runnable because this bridge call is off the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, "提示",
                            "真的要取消订单吗？", "去意已决", "再想想", true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog confirmDialog) {
                            presenter.cancelOrder(params);
                        }

                        @Override
                        public void onCancelClick(ConfirmDialog confirmDialog) {

                        }
                    });
                    confirmDialog.show();
                }
            });

        }

        /**
         * Builds the same parameters as cancelOrder, with "uid" and "pwd", but passes them to
         * presenter.createOrder at once without a dialog.
         */
        @JavascriptInterface
        public void createOrder(String map) {
            Map<String, String> orderMap;
            if (map != null && !map.equals("")) {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                orderMap = new Gson().fromJson(map, type);
            } else {
                orderMap = new HashMap<>();
            }
            String gUserStr = "" + ConfigManager.getInstance().get("gUser", "");
            UserModel gUser = new Gson().fromJson(gUserStr, UserModel.class);
            orderMap.put("uid", "" + (Integer) ConfigManager.getInstance().get("clientid", 0));
            orderMap.put("pwd", gUser.getPassword());
            presenter.createOrder(orderMap);
        }

        @JavascriptInterface
        public void selectArea() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    if (areaPickerShowing) {
                        return;
                    }

                    //三级联动
                    CityPickerView mPicker = new CityPickerView.Builder(activityContext)
                            .textSize(18)
                            .titleTextColor(ResourceUtils.getColor(R.color.commonTitleText))
                            .dialogBackgroundColor(ResourceUtils.getColor(R.color.commonContentBackground))
                            .textColor(ResourceUtils.getColor(R.color.commonTitleText))
                            .provinceCyclic(true)
                            .cityCyclic(false)
                            .districtCyclic(false)
                            .visibleItemsCount(7)
                            .itemPadding(10)
                            .dialogStyle(R.style.DialogStyle)
                            .build();
                    // Showing happens before the flag is set and the listener is attached; both
                    // steps follow in the same runnable, with no other main-thread work in
                    // between.
                    mPicker.show();
                    areaPickerShowing = true;
                    //监听选择点击事件及返回结果
                    mPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {

                        @Override
                        public void onSelected(ProvincesModel province, CitysModel city, DistrictsModel district) {
                            String provinceStr = "";
                            String cityStr = "";
                            String districtStr = "";
                            if (province != null) {
                                provinceStr = province.getName();
                            }
                            if (city != null) {
                                cityStr = city.getName();
                            }
                            if (district != null) {
                                districtStr = district.getName();
                            }
                            // A missing province, city or district is passed as ''. Example: only
                            // a province and city chosen gives _setArea('P','C','').
                            String jsFunction = "javascript:window._setArea('" + provinceStr + "','" + cityStr + "','" + districtStr + "')";
                            mWebView.loadUrl(jsFunction);
                            Log.d("地址调试：", districtStr);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDismiss() {
                            areaPickerShowing = false;
                        }
                    });
                }
            });
        }

        /**
         * Unlike createOrder, adds "user_id" instead of "uid" and sends no "pwd". It then hands
         * off to showPayDialog, which moves to the UI thread itself.
         */
        @JavascriptInterface
        public void payOrder(String map) {
            Map<String, String> orderMap;
            if (map != null && !map.equals("")) {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                orderMap = new Gson().fromJson(map, type);
            } else {
                orderMap = new HashMap<>();
            }
            String gUserStr = "" + ConfigManager.getInstance().get("gUser", "");
            UserModel gUser = new Gson().fromJson(gUserStr, UserModel.class);
            orderMap.put("user_id", "" + (Integer) ConfigManager.getInstance().get("clientid", 0));
            showPayDialog(orderMap);
        }

        @JavascriptInterface
        public void selectImg() {
            presenter.selectImage(context);
        }

        /**
         * The stored name is used as window.<fun>(' ') on every resume; onHide and onClose work
         * the same way for pause and for back presses.
         */
        @JavascriptInterface
        public void onShow(String fun) {
            onShowFun = fun;
        }

        @JavascriptInterface
        public void onHide(String fun) {
            onHideFun = fun;
        }

        @JavascriptInterface
        public void onClose(String fun) {
            onCloseFun = fun;
        }
    }

    /**
     * Posted because bridge calls arrive off the UI thread. Any exception is printed and
     * swallowed, so a failing status-bar update still leaves the toolbar colour already applied.
     */
    private void changeToolbarColor(final int colorInt) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                try {
                    toolbarView.setBackgroundColor(colorInt);
                    ((StoreActivity) activityContext).setStatusBarColor(colorInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void runJSCallback(String callback, String fun, String desc) {
        // Passes callback, fun and desc as three single-quoted strings to the page's
        // window._runCallBack.
        mWebView.loadUrl("javascript:window._runCallBack('" + callback + "','" + fun + "','" + desc + "')");
    }

}
