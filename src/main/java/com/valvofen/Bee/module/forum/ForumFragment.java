/*
 * Shows a forum web page in a web view and links it to the native toolbar, pull-to-refresh, image
 * saving, sharing and a login presenter. setInit picks pageUrl from the launching intent. initUI
 * then sets up the web view, loads that page, registers ForumJsBridge as "phoneListener" and
 * starts the presenter, so setPresenter and setInit must run first. Page scripts call the bridge
 * to change the toolbar colour, title and buttons, to share, to pick images or to close the
 * screen. The app calls back into the page through javascript: URLs. After every finished page
 * load, loginByJs fetches the user info and hands it to the page.
 */
package com.valvofen.Bee.module.forum;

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

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velnelor.commonutils.FileNameUtils;
import com.velnelor.commonutils.JsonUtils;
import com.velnelor.models.model.JsNavConfigModel;
import com.velnelor.models.model.JsShareConfigModel;
import com.velnelor.models.model.JsStoreNavButtonConfigModel;
import com.velnelor.okhttputils.OkHttpRequest;
import com.velnelor.okhttputils.callback.BitmapCallback;
import com.velnelor.okhttputils.callback.StringCallback;
import com.velnelor.okhttputils.request.PostRequest;
import com.velnelor.okhttputils.request.RequestBuilder;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.constant.ApiUrls;
import com.valvofen.Bee.constant.AppConfig;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.X5WebView;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.customview.dialog.ShareDialog2;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.jsbridge.BaseJsBridge;
import com.valvofen.Bee.util.EventTracker;
import com.valvofen.Bee.util.MediaScanHelper;
import com.valvofen.Bee.util.ResourceUtils;
import com.valvofen.Bee.util.ShareHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ForumFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener, LoginContract.View {
    private static final String TAG = "ForumFragment";
    /**
     * Page to load. setInit overwrites it with the intent's url or defaultUrl.
     * shouldOverrideUrlLoading and openNew compare against it, and the load-tracking callbacks
     * test it for "bar_index".
     */
    private String pageUrl = "bar_index?product_id=1000";
    private String defaultUrl = ConfigManager.DEFAULT_URL;
    private String refer;
    
    /**
     * Static, so one value is shared by every instance in the process. The bridge's
     * getUserInfoFromApp sets it to true.
     */
    private static boolean forceLogin = false;
    /**
     * Chooses openNew's behaviour: true starts a new ForumActivity, false loads the URL in this
     * web view. resetNav sets it back to true.
     */
    private boolean isOpenNew = true;
    /**
     * URL fragment that marks the article-submit page. On that page the top scroll does not
     * re-enable pull-to-refresh, and the right text button becomes a submit trigger once the page
     * finishes loading.
     */
    private static String showBtnUrlSTR = "bar_submitarticle";

    /**
     * Static and read from the launching intent, with false when the extra is absent.
     */
    private static boolean hasBackToIndex =false;
    /**
     * Guards the submit button against repeat taps. The first tap clears it, and only showBtn sets
     * it back to true, when the page calls showSaveBtn.
     */
    private boolean canClickTopBtn = true;
    private LoginContract.Presenter presenter;
    private ForumJsBridge javascriptInterface;
    /**
     * Client id from ConfigManager, sent as "uid" in the user-info request.
     */
    private int userId;

    @BindView(R.id.x5webview_forum)
    X5WebView webView;
    @BindView(R.id.swiperefresh_forum)SwipeRefreshLayout swipeRefreshLayout;

    public static ForumFragment newInstance() {
        return new ForumFragment();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for null, so presenter is never null
        // afterwards. initUI, selectImg and onActivityResult all dereference it.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        // Relies on openWebview having created the bridge. Releasing it before finishing stops
        // later page calls from reaching this fragment.
        if (activityContext != null) {
            javascriptInterface.release();
            activityContext.finish();
        }
    }

    public void destoryWebviewView(){
        webView.destroy();
    }
    @Override
    protected void initUI(View rootView) {

        // Fixed title until the page sets its own through setNav.
        tvTitle.setText("高考蜂背");

        // Settings and listeners go on first so that the first load already has JavaScript,
        // storage and the refresh hooks. The bridge is registered inside openWebview.
        initWebview();
        openWebview();

        presenter.start();
        presenter.attach(activityContext,getContext());
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is turned off again by onProgressChanged once progress reaches 100.
        webView.reload();
        
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_forum;
    }

    /**
     * Neither bus events nor data-refresh requests are handled here. Refreshing goes through
     * onRefresh and the web view.
     */
    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void onDataRefresh(boolean isLoadingMore, boolean isLoadInBackGround) {

    }
    @Override
    public void setInit(Intent intent) {
        // The stored value must be an Integer, as the default 0 is, or the cast throws
        // ClassCastException.
        userId = (int) ConfigManager.getInstance().get("clientid", 0);
        hasBackToIndex = intent.getBooleanExtra("hasBackToIndex",false);
        refer = intent.getStringExtra("refer");

        // A missing or empty "url" extra falls back to defaultUrl. Any other value is used as
        // given, so a relative value such as "bar_index?product_id=1000" is passed to loadUrl
        // unchanged.
        if(Strings.isNullOrEmpty(intent.getStringExtra("url"))){
            pageUrl = defaultUrl;
        }else{
            pageUrl = intent.getStringExtra("url");
        }

    }

    /**
     * Results come back to onActivityResult below, which passes them to the presenter.
     */
    public void startActivityResult(Intent intent, int requestCode) {
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers restarts JavaScript timers and layout work for the web view, so page
        // scripts run again after the fragment returns.
        webView.resumeTimers();
    }

    @Override
    public void setImageToJs(String base64) {
        // The string is placed inside single quotes without escaping. Standard Base64 text
        // contains no quote, backslash or line break, so it cannot end the literal early.
        webView.loadUrl("javascript:_setImgDom('" + base64 + "')");
    }

    /**
     * isDoubleClick is not consulted. Returning true marks the back key as handled, and false is
     * returned only while no activity is attached, so the host can fall back to default handling.
     */
    public boolean onBackKeyDown(boolean isDoubleClick) {
        if (activityContext == null) return false;
        EventPoster.post(200003);
        finishActivity();
        return true;
    }

    private void initWebview() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images.
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A zoom of 100 keeps page text at its CSS size, whatever the system font scale.
        webView.getSettings().setTextZoom(100);
        // A transparent background lets the layout behind the web view show through before the
        // page paints.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Returning false at the end lets the web view's own long-press handling run as well.
        webView.setOnLongClickListener(new View.OnLongClickListener(){

            @Override
            public boolean onLongClick(View v) {

                try {
                    // 当前判断的是：如果长按的是图片。
                    WebView.HitTestResult result = webView.getHitTestResult();
                    int type = result.getType();
                    // Covers both a plain image and an image inside a link. result.getExtra() then
                    // holds the image source, which is either a data: URI or a URL.
                    if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ||
                            type == WebView.HitTestResult.IMAGE_TYPE) {
                        String imageUrl = result.getExtra();

                        new ConfirmDialog(activityContext, "", "是否保存该图片？", "是", "否", true,new ConfirmDialog.ConfirmDialogListener(){
                            @Override
                            public void onOKClick(ConfirmDialog dialog) {
                                // data URI 直接解码保存，其余按网络地址下载
                                if(imageUrl.contains(";base64,") && imageUrl.contains("data:image/")){
                                    // Example: for "data:image/png;base64,AAAA" the part after
                                    // "base64," is "AAAA". An empty payload returns silently, with
                                    // no file and no toast.
                                    String base64Str = imageUrl.split(";base64,").length > 1 ? imageUrl.split("base64,")[1] : "";
                                    if(base64Str.equals("")){
                                        return;
                                    }

                                    // The text between "data:image/" and ";base64," becomes the
                                    // file suffix. "data:image/png;base64,…" gives "png", and
                                    // "data:image/svg+xml;base64,…" gives "svg+xml". An empty
                                    // suffix, or one containing a slash or backslash, falls back
                                    // to "png" so the name stays a single file inside the save
                                    // directory.
                                    String suffix = imageUrl.split(";base64,")[0].split("data:image/").length > 1 ? imageUrl.split(";base64,")[0].split("data:image/")[1] : "";
                                    if(suffix.equals("") || suffix.contains("/") || suffix.contains("\\")){
                                        suffix = "png";
                                    }
                                    // The decoded bytes are written unchanged, so formats such as
                                    // GIF keep their original encoding.
                                    byte [] bitmapArray = Base64.decode(base64Str, Base64.DEFAULT);
                                    saveImageByBitmapGIF(bitmapArray, suffix);
                                }else{
                                    // Any other source is fetched as a bitmap and saved as PNG.
                                    // onError only delegates to the base class, so a failed
                                    // download shows no toast.
                                    RequestBuilder builder = OkHttpRequest.get(imageUrl).build();
                                    builder.execute(new BitmapCallback(){

                                        @Override
                                        public void onSuccess(Object response, Call call, okhttp3.Response responseNor) {
                                            onBitmapSuccess((Bitmap) response, call, responseNor);
                                        }

                                        public void onBitmapSuccess(Bitmap bitmap, Call call, Response responseNor){
                                            saveImageByBitmap(bitmap);
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancelClick(ConfirmDialog dialog) {

                            }
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Pull-to-refresh is enabled only while the page sits at its top. Scrolling down turns it
        // off so a downward swipe inside the page scrolls rather than refreshes.
        webView.setOnCustomScrollChanged(new X5WebView.ScrollListener() {
            @Override
            public void onScrollTop() {
                if(!pageUrl.contains(showBtnUrlSTR)){
                    swipeRefreshLayout.setEnabled(true);
                }
            }

            @Override
            public void onScrollDown() {
                swipeRefreshLayout.setEnabled(false);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void saveImageByBitmap(Bitmap bitmap){
        // The directory comes from the "CK_PATH_PIC" setting, with the external storage root as
        // default. mkdir creates only the last level, so a missing parent leaves it absent and the
        // open below fails with "保存失败".
        File dirFile = new File((String) ConfigManager.getInstance().get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));

        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        // Each save gets a fresh name from FileNameUtils plus ".png", because the bitmap is
        // re-encoded as PNG whatever its source format was.
        final File myCaptureFile = new File(dirFile, FileNameUtils.getFileName() + ".png");
        String msg = "";

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            msg = "图片成功保存到" + myCaptureFile.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            msg = "保存失败";
        } catch (IOException e) {
            e.printStackTrace();
            msg = "保存失败";
        } finally {
            // The finally block runs on success and on failure alike. It posts the toast to the
            // main looper because the download callback may arrive on another thread, and it
            // starts a media scan of the target file.
            final String finalMsg = msg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ForumFragment.this.activityContext, finalMsg, Toast.LENGTH_SHORT).show();
                    new MediaScanHelper(App.AppContext, myCaptureFile);
                }
            });

        }
    }

    /**
     * Same flow as saveImageByBitmap, except that the decoded data-URI bytes are written as they
     * are under the caller's suffix, with no bitmap decoding.
     */
    private void saveImageByBitmapGIF(byte [] bitmapByte,String suffix){
        File dirFile = new File((String) ConfigManager.getInstance().get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));

        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        final File myCaptureFile = new File(dirFile, FileNameUtils.getFileName() + "." + suffix);
        String msg = "";

        try {
            OutputStream os = new FileOutputStream(myCaptureFile);
            os.write(bitmapByte);
            os.close();
            msg = "图片成功保存到" + myCaptureFile.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            msg = "保存失败";
        } catch (IOException e) {
            e.printStackTrace();
            msg = "保存失败";
        } finally {
            final String finalMsg = msg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ForumFragment.this.activityContext, finalMsg, Toast.LENGTH_SHORT).show();
                    new MediaScanHelper(App.AppContext, myCaptureFile);
                }
            });

        }
    }

    private void openWebview() {

        String url = pageUrl;
        // An empty url skips the load, but the bridge and clients below are still installed.
        if (!Strings.isNullOrEmpty(url)) {
            webView.loadUrl(url);
        }

        javascriptInterface = new ForumJsBridge(activityContext, webView);
        // Page scripts reach the bridge as the global object "phoneListener".
        webView.addJavascriptInterface(javascriptInterface, "phoneListener");
        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, final JsResult jsResult) {
                // Returning true tells the web view the app shows the alert itself. The page's
                // script stays blocked until jsResult is confirmed or cancelled, which only the
                // dialog buttons do, because touching outside is disabled.
                ConfirmDialog dialog = new ConfirmDialog(getActivity() ,"提示", s1 ,"确定", "", false, new ConfirmDialog.ConfirmDialogListener() {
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
            public boolean onJsConfirm(WebView webView, String s, String s1, final JsResult jsResult) {
                // Same pattern as onJsAlert, with OK and Cancel. OK makes the page's confirm()
                // return true, and Cancel makes it return false.
                ConfirmDialog dialog = new ConfirmDialog(getActivity(),"提示" ,s1 ,"确定", "取消", true, new ConfirmDialog.ConfirmDialogListener() {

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
                // Progress can arrive after the fragment is detached. It is ignored then, since
                // runOnUiThread needs an activity.
                if(getActivity() == null) return ;
                // The spinner follows load progress. Any value below 100 shows it, and 100 hides
                // it, so a reload from onRefresh ends with the spinner off.
                if(i == 100){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(swipeRefreshLayout.isRefreshing()){
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }else{
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!swipeRefreshLayout.isRefreshing()){
                                swipeRefreshLayout.setRefreshing(true);
                            }
                        }
                    });
                }


                super.onProgressChanged(webView, i);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

                // Each new page starts with a clean toolbar. The page must call setNav or
                // setNavButton again to bring its buttons back.
                resetNav();
                // The test runs on pageUrl, not on the URL now loading. Every page inside a
                // fragment opened on the forum index is therefore tracked, with type 1 at start, 3
                // with the error text on failure and 2 when finished.
                if (pageUrl.contains("bar_index") || pageUrl.contains("bar_index?product_id=1000")) {
                    EventTracker.getInstance().track("forum_loading", "type", 1);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                if (pageUrl.contains("bar_index") || pageUrl.contains("bar_index?product_id=1000")) {
                    EventTracker.getInstance().track("forum_loading", "type", 3, "error", s);
                }
            }

            @Override
            public void onPageFinished(WebView webView, final String s) {
                super.onPageFinished(webView, s);
                // Runs before the detach check, so every finished load, reloads included, sends a
                // new user-info request.
                loginByJs();
                if(getActivity()==null) return ;

                if (pageUrl.contains("bar_index") || pageUrl.contains("bar_index?product_id=1000")) {
                    EventTracker.getInstance().track("forum_loading", "type", 2);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a finished URL containing showBtnUrlSTR shows the right text
                        // button. Its tap calls the page's _submitArticle once, until showSaveBtn
                        // re-arms canClickTopBtn.
                        if(s.contains(showBtnUrlSTR)){
                            btnTextRight3.setVisibility(View.VISIBLE);
                            btnTextRight3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(canClickTopBtn){
                                        canClickTopBtn = false;
                                        ForumFragment.this.webView.loadUrl("javascript:_submitArticle()");
                                    }
                                }
                            });
                        }else{
                            btnTextRight3.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Links containing "bar_link" load in this view. Other http or https links that
                // differ from pageUrl open a new ForumActivity if they start with
                // AppConfig.BASE_URL, and otherwise go to an external viewer. Returning true there
                // stops this web view from loading them. Any other scheme, and pageUrl itself,
                // gets default handling.
                if (s.contains("bar_link")) {
                    webView.loadUrl(s);
                    return super.shouldOverrideUrlLoading(webView, s);
                } else if ((s.startsWith("http://") || s.startsWith("https://")) && !s.equals(pageUrl)) {
                    Intent intent;
                    if (s.startsWith(AppConfig.BASE_URL)) {
                        intent = new Intent(getActivity(), ForumActivity.class);
                        intent.putExtra("url", s);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    }
                    getActivity().startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, s);
                }
            }
        });
    }

    private void loginByJs() {
        // Sends the stored client id as "uid". The response is not parsed here, only escaped and
        // passed on.
        PostRequest postRequest = OkHttpRequest.post(ApiUrls.USER_INFO).params("uid", userId);

        postRequest.execute(new StringCallback() {
            @Override
            protected void onSuccess(String rs, Call call, okhttp3.Response response) {
                // The raw response is escaped so it can sit inside the single-quoted argument of
                // the page's _getUserInfoFromApp.
                webView.loadUrl("javascript:_getUserInfoFromApp('" + escapeJsString(rs) + "')");
            }

            // Parse errors, failed responses and network errors are all ignored, so on any failure
            // the page simply receives no call.
            @Override
            protected void onParseError(String rs, Call call, okhttp3.Response response, Exception e) {

            }

            @Override
            protected void onResponseFailed(String rs, Call call, okhttp3.Response response, String errorMsg) {

            }

            @Override
            protected void onError(Call call, okhttp3.Response response, Exception error) {

            }
        });
    }


    /**
     * Makes text safe for a single-quoted JavaScript literal inside a javascript: URL. Backslashes
     * are doubled first so that the backslashes added by later replacements are not doubled again.
     * "%" becomes \x25 because javascript: URLs are percent-decoded before they run. "<" becomes
     * \x3c. U+2028 and U+2029 are escaped because older JavaScript treats them as line breaks.
     * Example: it's 50% gives it\'s 50\x25, and null gives "".
     */
    private static String escapeJsString(String value) {
        if (value == null) return "";
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25")
                .replace("<", "\\x3c").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private void showBtn(boolean isShow, final String text) {
        // Nothing happens for isShow false, null or empty text. No click listener is set here, so
        // a tap uses whichever listener onPageFinished or setToolbarBtn last attached to
        // btnTextRight3.
        if (isShow && (text != null && !text.equals(""))) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnTextRight3.setVisibility(View.VISIBLE);
                    btnTextRight3.setText(text);
                    canClickTopBtn = true;
                    btnTextRight3.setTextColor(ResourceUtils.getColor(R.color.widgetToolbarBtn));
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All results, such as those from startActivityResult, go to the presenter along with the
        // host activity.
        presenter.handleActivityResult(getActivity(),requestCode,resultCode,data);
    }

    /**
     * Records a share for the post id without waiting. Every outcome, success or failure, is
     * ignored.
     */
    private void postShareCount(final String pid){
        PostRequest postRequest = OkHttpRequest.post(ApiUrls.SHARE_COUNT).params("pid", pid);

        postRequest.execute(new StringCallback() {
            @Override
            protected void onSuccess(String rs, Call call, okhttp3.Response response) {

            }

            @Override
            protected void onParseError(String rs, Call call, okhttp3.Response response, Exception e) {

            }

            @Override
            protected void onResponseFailed(String rs, Call call, okhttp3.Response response, String errorMsg) {

            }

            @Override
            protected void onError(Call call, okhttp3.Response response, Exception error) {

            }
        });
    }
    /**===============----------------------------- JavascriptInterface ---------------------------===============**/
    private class ForumJsBridge extends BaseJsBridge {

        public ForumJsBridge(Context context, X5WebView webView) {
            super(context, webView);
        }

        @Override
        public void callJs(String funName, JsShareConfigModel jsShareConfigModel) {
            String param = JsonUtils.toJson(jsShareConfigModel);

            // The model goes in as a JSON object literal, not a string. A funName of f produces
            // javascript:f({...}).
            ForumFragment.this.webView.loadUrl("javascript:" + funName + "(" + param + ")");
        }

        @Override
        @JavascriptInterface
        public void shareToOthers(String title, String content, String url, String pid) {
            String shareTitle = title;
            String shareContent = content;
            String shareUrl = url;
            String sharePid = pid;

            new ShareDialog2(activity, new ShareDialog2.ShareDialogListener() {
                @Override
                public void onQQClick() {
                    ShareHelper.share(activity, QQ.NAME, ShareHelper.ShareType.Forum, shareTitle, shareContent, shareUrl, null, null);
                    postShareCount(sharePid);
                }

                @Override
                public void onQZoneClick() {
                    ShareHelper.share(activity, QZone.NAME, ShareHelper.ShareType.Forum, shareTitle, shareContent, shareUrl, null, null);
                    postShareCount(sharePid);
                }

                @Override
                public void onWeiboClick() {
                    ShareHelper.share(activity, SinaWeibo.NAME, ShareHelper.ShareType.Forum, shareTitle, shareContent, shareUrl, null, null);
                    postShareCount(sharePid);
                }

                @Override
                public void onWechatClick() {
                    ShareHelper.share(activity, Wechat.NAME, ShareHelper.ShareType.Forum, shareTitle, shareContent, shareUrl, null, null);
                    postShareCount(sharePid);
                }

                @Override
                public void onMomentsClick() {
                    ShareHelper.share(activity, WechatMoments.NAME, ShareHelper.ShareType.Forum, shareTitle, shareContent, shareUrl, null, null);
                    postShareCount(sharePid);
                }

                @Override
                public void onCopyLinkClick() {
                    ShareHelper.copyLink(activity, shareUrl);
                    postShareCount(sharePid);
                }
            }).show();

        }

        @JavascriptInterface
        public void selectImg() {
            // The picked image comes back through onActivityResult and the presenter.
            presenter.selectImage(activity);
        }

        @JavascriptInterface
        public void goBackToPrePage(){
            // Closes the whole host activity, not just a page in the web view's history.
            finishActivity();
        }

        @JavascriptInterface
        public void getUserInfoFromApp(){
            // Sets the shared static flag, then requests the user info again. The answer reaches
            // the page through _getUserInfoFromApp.
            ForumFragment.forceLogin = true;
            loginByJs();
        }

        @JavascriptInterface
        public void homeworkPostFinish(){
            EventPoster.post(200024);
        }

        @JavascriptInterface
        public void showSaveBtn(String topicName){
            // Shows topicName on the right text button and re-arms submit taps.
            showBtn(true, topicName);
        }

        @JavascriptInterface
        public void setNav(final String color, final String title) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything else. An empty or null colour leaves the
            // toolbar unchanged.
            if (color != null && !color.equals("")) {
                int statusBarColor = Color.parseColor(color);
                changeToolbarColor(statusBarColor);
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

        @JavascriptInterface
        public void setNav(String params) {
            if (params != null) {
                final JsNavConfigModel jsNavConfigModel = JsonUtils.fromJson(params, JsNavConfigModel.class);
                if (jsNavConfigModel.getColor() != null && !jsNavConfigModel.getColor().equals("")) {
                    int statusBarColor = Color.parseColor(jsNavConfigModel.getColor());
                    changeToolbarColor(statusBarColor);
                }
                if (jsNavConfigModel.getTitle() != null && !jsNavConfigModel.getTitle().equals("")) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            tvTitle.setText(jsNavConfigModel.getTitle());
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void setNavButton(final String params) {
            // Null or empty input does nothing. Otherwise parsing and applying happen on the main
            // thread because setToolbarBtn touches views.
            if(!TextUtils.isEmpty(params)){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The TypeToken keeps the full generic list type, which erasure would
                        // otherwise lose. Gson can then build JsStoreNavButtonConfigModel elements
                        // instead of generic maps.
                        Type listType = new TypeToken<ArrayList<JsStoreNavButtonConfigModel>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<JsStoreNavButtonConfigModel> btnList = gson.fromJson(params,listType);
                        // A null or empty array changes nothing. Each element is applied in order,
                        // so a later entry for the same slot replaces an earlier one's label and
                        // listener.
                        if(btnList !=null && btnList.size() > 0){
                            for ( JsStoreNavButtonConfigModel model: btnList) {
                                setToolbarBtn(model);
                            }
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void resetNavButton() {
            // Lets the page clear every toolbar button without loading a new page.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    resetNav();
                }
            });
        }
    }


    private void changeToolbarColor(final int color) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The toolbar colour is applied first. If the host is not a ForumActivity, the
                // cast throws, the exception is printed and only the status bar keeps its old
                // colour.
                try {
                    toolbarView.setBackgroundColor(color);
                    (((ForumActivity) activityContext)).setStatusBarColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Position "0" fills the left slot and "1" the right slot. Any other position is ignored. An
     * icon takes priority over text. On tap, action "0" navigates to AppConfig.BASE_URL plus the
     * model's url, in place for "bar_link" and through openNew otherwise. Action "1" calls the
     * page function named by callbackName with no arguments, and other actions do nothing.
     * Example: position "1", text "Save", action "1", callbackName "save" shows "Save" on the
     * right and runs javascript:save() on tap.
     */
    public void setToolbarBtn(final JsStoreNavButtonConfigModel model){
        if(model !=null){
            if(model.getPosition().equals("0")){
                if(model.getIcon() !=null){
                    btnLeft1.setVisibility(View.VISIBLE);
                    btnLeft1.setImageURI(model.getIcon());
                    btnLeft1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (model.getAction()){
                                case "0":
                                    if(model.getUrl().contains("bar_link")){
                                        webView.loadUrl(AppConfig.BASE_URL+model.getUrl());
                                    }else{
                                        openNew(AppConfig.BASE_URL+model.getUrl());
                                    }
                                    break;
                                case "1":
                                    webView.loadUrl("javascript:"+model.getCallbackName()+"()");
                                    break;
                            }
                        }
                    });
                }else if(model.getText() != null){
                    btnBackText.setVisibility(View.VISIBLE);
                    btnBackText.setText(model.getText());
                    btnBackText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (model.getAction()){
                                case "0":
                                    if(model.getUrl().contains("bar_link")){
                                        webView.loadUrl(AppConfig.BASE_URL+model.getUrl());
                                    }else{
                                        openNew(AppConfig.BASE_URL+model.getUrl());
                                    }
                                    break;
                                case "1":
                                    webView.loadUrl("javascript:"+model.getCallbackName()+"()");
                                    break;
                            }
                        }
                    });
                }
            }else if(model.getPosition().equals("1")) {
                if(model.getIcon() !=null){
                    btnRight1.setVisibility(View.VISIBLE);
                    btnRight1.setImageURI(model.getIcon());
                    btnRight1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (model.getAction()){
                                case "0":
                                    if(model.getUrl().contains("bar_link")){
                                        webView.loadUrl(AppConfig.BASE_URL+model.getUrl());
                                    }else{
                                        openNew(AppConfig.BASE_URL+model.getUrl());
                                    }
                                    break;
                                case "1":
                                    webView.loadUrl("javascript:"+model.getCallbackName()+"()");
                                    break;
                            }
                        }
                    });
                }else if(model.getText() != null){
                    btnTextRight3.setVisibility(View.VISIBLE);
                    btnTextRight3.setText(model.getText());
                    btnTextRight3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (model.getAction()){
                                case "0":
                                    if(model.getUrl().contains("bar_link")){
                                        webView.loadUrl(AppConfig.BASE_URL+model.getUrl());
                                    }else{
                                        openNew(AppConfig.BASE_URL+model.getUrl());
                                    }
                                    break;
                                case "1":
                                    webView.loadUrl("javascript:"+model.getCallbackName()+"()");
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }
    /**
     * resetNav only posts its work, so isOpenNew stays false for the rest of this call when it
     * started false. That URL then loads in place, and the flag returns to true afterwards. A URL
     * equal to pageUrl always reloads. Otherwise, with isOpenNew true, a new ForumActivity opens
     * with the url as its "url" extra.
     */
    private void openNew(String url){
        if(!isOpenNew) {
            resetNav();
        }

        if(url.equals(pageUrl)){
            webView.reload();
        }else if(isOpenNew){
            Intent intent = new Intent(activityContext, ForumActivity.class);
            intent.putExtra("url", url);
            activityContext.startActivity(intent);
        }else{
            webView.loadUrl(url);
        }
    }

    /**
     * Everything runs on the main thread. It hides all five toolbar buttons, restores isOpenNew to
     * true, re-enables swiping on the host and hides the soft keyboard when a view has focus. It
     * runs at every page start and on the page's resetNavButton call.
     */
    private void  resetNav(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                btnTextRight3.setVisibility(View.GONE);
                btnBackText.setVisibility(View.GONE);
                btnLeft1.setVisibility(View.GONE);
                btnRight1.setVisibility(View.GONE);
                btnRight2.setVisibility(View.GONE);
                isOpenNew = true;
                (((ForumActivity) activityContext)).setSwipeEnabled(true);

                // The keyboard is hidden only while the activity is alive and has a focused view,
                // because the window token comes from that view.
                if(activityContext !=null && !activityContext.isFinishing() && activityContext.getCurrentFocus() != null){
                    InputMethodManager manager = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(activityContext.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * These LoginContract.View callbacks are left empty, so presenter calls to them change nothing
     * on screen.
     */
    @Override
    public void loadMoreFinish(final boolean isFinish, boolean loadSuccess) {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showLoading(String text) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showToastMsg(String message) {

    }



}
