/*
 * Hosts an X5 WebView page inside a toolbar fragment and links page JavaScript to native features.
 * initUI configures the view and registers NormalWebJsBridge as "phoneListener". It also installs
 * a chrome client that turns alerts, confirms and file inputs into native dialogs and the photo
 * picker, and a web client that syncs cookies and writes a user id into sessionStorage. The
 * presenter must be set through setPresenter before initUI, which calls it at the end. setUrl and
 * setImageToJs, from the view contract, load pages and feed data back into them. Long-pressing an
 * image offers to save it, either by downloading a URL or by decoding a base64 data URI.
 */
package com.wellenor.moduleother.web.normal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.DownloadRequest;
import com.wellenor.base.http.callback.BitmapCallback;
import com.wellenor.base.jsbridge.JsBridge;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.ui.view.X5WebView;
import com.wellenor.base.utils.CookieUtils;
import com.wellenor.base.utils.CropErrorHandler;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.MediaScanner;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.JsShareConfigModel;
import com.wellenor.moduleother.R;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class NormalWebFragment extends BaseToolbarFragment implements NormalWebContract.NormalWebView {

    private X5WebView webView;
    private com.anlia.photofactory.a.a_2 photoFactory;

    /**
     * Pending callback from the older single-Uri file-chooser path; held until the picker answers,
     * then cleared to null after one value is delivered.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Stored in mResultCode to record which file-chooser path is waiting: 1 for the single-Uri
     * path, 2 for the Uri[] path.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Pending Uri[] callback from onShowFileChooser; like mUploadMessage, it is answered once and
     * then nulled.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private int mResultCode;

    private String url;
    /**
     * Set once JavaScript supplies a title through setNav; after that, onReceivedTitle stops
     * overwriting the toolbar with the document title.
     */
    private boolean hasJsSetTitle = false;

    private NormalWebContract.NormalWebPresenter presenter;

    public static NormalWebFragment newInstance() {
        return new NormalWebFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_normal_webview;
    }

    @Override
    protected void initUI(View root) {
        photoFactory = new com.anlia.photofactory.a.a_2(getContext());

        webView = root.findViewById(R.id.x5webview_campaign);
        // JavaScript must be on for the phoneListener bridge and for the javascript: URLs used by
        // onLoadResource, sendShareResult and setImageToJs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // Application cache capped at 8*1024*1024 = 8 MiB, stored in the app cache directory
        // passed to setAppCachePath below.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCacheMaxSize(8*1024*1024);
        String appCachePath = BaseApplication.AppContext.getCacheDir().getAbsolutePath();

        // Web databases go to the app-private "databases" directory returned by getDir, which
        // creates it if it is missing.
        String cacheDirPath = getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(cacheDirPath);

        webView.getSettings().setSaveFormData(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCachePath(appCachePath);
        // Fixed 100% text zoom keeps the page layout independent of the system font-size setting.
        webView.getSettings().setTextZoom(100);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        // WebView timers are process-wide, so they are resumed here in case another WebView
        // instance paused them.
        webView.resumeTimers();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes the bridge to page scripts as window.phoneListener; only methods annotated
        // @JavascriptInterface are callable from JavaScript.
        webView.addJavascriptInterface(new NormalWebJsBridge(activityContext), "phoneListener");
        // A long press on an image, alone or inside a link, asks whether to save it ("是否保存该图片？").
        // Returning false leaves the event unconsumed, so the default long-press handling still
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // The hit test describes the element under the last touch; for images,
                    // getExtra holds its source, either a URL or a data URI.
                    WebView.HitTestResult result = webView.getHitTestResult();
                    int type = result.getType();

                    if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.IMAGE_TYPE) {
                        final String extra = result.getExtra();
                        CommonDialog dialog = new CommonDialog(activityContext, "", "是否保存该图片？", "", "", true, new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(CommonDialog dialog) {
                                //不是base64
                                if (!extra.contains(";base64,") || !extra.contains("data:image/")) {
                                    // Anything lacking either the data:image/ prefix or the
                                    // ;base64, marker is treated as a URL and fetched; the bitmap
                                    // is then re-encoded as PNG.
                                    DownloadRequest request = HttpManager.newRequest(extra).build();
                                    request.execute((new BitmapCallback() {

                                        @Override
                                        public void onSuccess(Bitmap response, Call call, Response resp) {

                                            final Bitmap bitmapQRCode = response;
                                            // saveImageByBitmap posts its toast to the main
                                            // looper, so it works whatever thread this callback
                                            // runs on.
                                            saveImageByBitmap(bitmapQRCode);

                                        }

                                        @Override
                                        public void onError(Call call, Response resp, Exception e) {
                                            super.onError(call, resp, e);
                                        }
                                    }));
                                    return;
                                }
                                //base64 图片
                                String base64String = extra.split(";base64,").length > 1 ? extra.split("base64,")[1] : "";
                                if (base64String.equals("")) {
                                    return;
                                }
                                // Same example: the prefix "data:image/jpeg" split on
                                // "data:image/" yields "jpeg", which becomes the file extension.
                                String imageType = extra.split(";base64,")[0].split("data:image/").length > 1 ? extra.split(";base64,")[0].split("data:image/")[1] : "";
                                // An empty type, or one containing a path separator, falls back to
                                // png, so the extension cannot move the file out of the save
                                // directory.
                                if (imageType.equals("") || imageType.contains("/") || imageType.contains("\\")) {
                                    imageType = "png";
                                }
                                byte[] bytes;
                                // Malformed base64 makes decode throw IllegalArgumentException,
                                // and the save is dropped without a message.
                                try {
                                    bytes = Base64.decode(base64String, Base64.DEFAULT);
                                } catch (IllegalArgumentException e) {
                                    return;
                                }
                                //将byte输出为图片
                                saveImageByBitmapGIF(bytes, imageType);
                            }

                            @Override
                            public void onCancel(CommonDialog dialog) {
                                //取消
                            }

                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Replaces browser dialogs with CommonDialog and sends file inputs to the photo picker.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView arg0, String arg1, String arg2, final JsResult arg3) {
                CommonDialog dialog = new CommonDialog(activityContext, "", arg2, "", "", false, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        arg3.confirm();
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                        arg3.cancel();
                    }

                });
                // Outside touches are disabled so the dialog cannot vanish without answering arg3,
                // which would leave the page waiting.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return true;

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Document titles are ignored once setNav has set a title from JavaScript.
                if(!hasJsSetTitle)
                    tvTitle.setText(title);
            }

            @Override
            public boolean onJsConfirm(WebView arg0, String arg1, String arg2, final JsResult arg3) {
                // The page's confirm() returns true when onConfirm calls arg3.confirm() and false
                // when onCancel calls arg3.cancel().
                CommonDialog dialog = new CommonDialog(activityContext, "", arg2, "", "", true, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        arg3.confirm();
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                        arg3.cancel();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams
                    fileChooserParams) {
                // Returning true takes ownership of uploadMsg: the page's file input stays busy
                // until it is answered, which openFileChooserImplForAndroid5 does in every
                // callback it registers.
                openFileChooserImplForAndroid5(uploadMsg);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Cookies for the starting URL are synced into the WebView store before super
                // runs, so requests for that page can carry them.
                CookieUtils.syncCookies(NormalWebFragment.this.webView.getContext(), s);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onLoadResource(final WebView view, String url) {
                super.onLoadResource(view, url);

                // Posting to the main looper keeps the toast and the loadUrl call on the UI
                // thread.
                final Handler mainThread = new Handler(Looper.getMainLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isNetworkConnected()) {
                            ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_neterror)).show();
                        }
                        // With clientid 42 the URL is
                        // javascript:window.sessionStorage.setItem('userID','42'); when no client
                        // id is stored, the default 0 is written.
                        String token = "javascript:window.sessionStorage.setItem('userID','" + AppConfig.getInstance().getValue("clientid", 0) + "')";
                        view.loadUrl(token);
                    }
                };
                mainThread.post(runnable);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });

        // presenter is dereferenced here, so setPresenter must run before initUI. Both calls come
        // last so that anything they trigger, such as setUrl, finds webView assigned and
        // configured.
        presenter.onInitView();
        presenter.init(activityContext, getContext());
    }

    /**
     * Writes the bitmap as a PNG named timestamp + ".png" in a directory read from AppConfig,
     * which defaults to the external storage root. It then posts a toast and a MediaScanner for
     * the file to the main looper.
     */
    private void saveImageByBitmap(Bitmap bitmap) {
        final File QRCodeImageFile = new File((String) AppConfig.getInstance().getValue("", Environment.getExternalStorageDirectory().getAbsolutePath()));
        if (!QRCodeImageFile.exists()) {
            QRCodeImageFile.mkdir();
        }
        final File imageFile = new File(QRCodeImageFile, DateUtils.getTimestamp() + ".png");
        String tip = "";
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new
                    FileOutputStream(imageFile));
            // Closing in finally releases the file even when compress or flush throws.
            try {
                // The quality value 100 has no effect for lossless PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }

            // tip is set only after a successful write; on failure the finally block still posts a
            // toast, with an empty message.
            tip = "图片成功保存到" + imageFile.getPath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Copied into a final local so the anonymous Runnable can capture it.
            final String tipStr = tip;
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(activityContext, tipStr, Toast.LENGTH_SHORT).show();
                    new MediaScanner(BaseApplication.AppContext, imageFile);
                }
            });
        }
    }

    /**
     * Same flow as saveImageByBitmap, but the decoded bytes are written unchanged with the data
     * URI's type as the extension. A GIF therefore keeps its frames, and other formats are not
     * re-encoded.
     */
    private void saveImageByBitmapGIF(byte[] bytes, String imageType) {

        final File QRCodeImageFile = new File((String) AppConfig.getInstance().getValue("", Environment.getExternalStorageDirectory().getAbsolutePath()));
        if (!QRCodeImageFile.exists()) {
            QRCodeImageFile.mkdir();
        }
        final File imageFile = new File(QRCodeImageFile, DateUtils.getTimestamp() + "."+imageType);
        String tip = "";
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }

            tip = "图片成功保存到" + imageFile.getPath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            final String tipStr = tip;
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(activityContext, tipStr, Toast.LENGTH_SHORT).show();

                    new MediaScanner(BaseApplication.AppContext, imageFile);
                }
            });
        }
    }


    /**
     * Bridge object exposed as phoneListener. Its methods may be called off the UI thread, so
     * toolbar and title changes are posted to the main looper.
     */
    private class NormalWebJsBridge extends JsBridge {

        public NormalWebJsBridge(Context context) {
            // Passes the fragment's webView to JsBridge, so the bridge must be built after webView
            // is assigned in initUI.
            super(context, NormalWebFragment.this.webView);
        }

        @Override
        public void sendShareResult(final String functionName, final JsShareConfigModel shareModel) {
            // Calls the page function named by functionName with the share model as JSON inside a
            // single-quoted string, e.g. cb('{"title":"x"}'); loadUrl is posted to the main
            // looper.
            Handler mainThread = new Handler(Looper.getMainLooper());

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    String json_result = JsonUtils.toJson(shareModel);
                    String token_share = "javascript:" + functionName + "('" + json_result + "')";
                    webView.loadUrl(token_share);

                }
            };
            mainThread.post(runnable);
        }

        @JavascriptInterface
        public void selectImg() {
            // Delegates to the presenter, giving it the JsBridge context.
            presenter.attachContext(context);
        }

        @JavascriptInterface
        public void setNavColor(final String colorStr) {
            // parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for an unrecognised string.
            final int color = Color.parseColor(colorStr);
            changeToolbarColor(color);
        }

        @JavascriptInterface
        public void setNav(final String colorStr, final String title) {
            // A null or empty colour leaves the toolbar unchanged; the title is handled
            // independently.
            if (colorStr != null && !colorStr.equals("")) {
                final int color = Color.parseColor(colorStr);
                changeToolbarColor(color);
            }

            if(title != null && !title.equals("")){
                // hasJsSetTitle is set on the main thread together with the text, so later
                // onReceivedTitle calls see it and keep this title.
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        tvTitle.setText(title);
                        hasJsSetTitle = true;
                    }
                });
            }
        }

        @JavascriptInterface
        public void goBackToPrePage(){
            // Closes the host activity instead of stepping back through web history.
            finishActivity();
        }

    }

    /**
     * Stores the callback, then answers it exactly once in each registered branch: null in the
     * no-argument branch, the photo's Uri in the photo branch, and null in the String branch. Each
     * branch clears the field afterwards so a stale callback is not reused.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        mResultCode = FILECHOOSER_RESULTCODE;
        photoFactory.b().a(new com.anlia.photofactory.a.a_2.a_3() {
            @Override
            public void a() {
                //没有选择照片，返回null
                try {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void a(com.anlia.photofactory.c.a_2 photo) {
                Uri uri = photo.a(new com.anlia.photofactory.c.a_2.a_3() {
                    @Override
                    public void a(String s, Exception e) {
                        CropErrorHandler.showCropError(s);
                    }
                }).b();
                try {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.make(BaseApplication.AppContext, "");
                }
            }

            @Override
            public void a(String s) {
                ToastUtils.make(BaseApplication.AppContext, "");
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        });
    }

    /**
     * Same flow as openFileChooserImpl, but this callback takes Uri[]. The no-argument and String
     * branches answer with an empty array, and the photo branch answers with a one-element array.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        mResultCode = FILECHOOSER_RESULTCODE_FOR_ANDROID_5;
        photoFactory.b().a(new com.anlia.photofactory.a.a_2.a_3() {
            @Override
            public void a() {
                //没有选择照片，返回空数组
                try {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
                    mUploadMessageForAndroid5 = null;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void a(com.anlia.photofactory.c.a_2 photo) {
                Uri uri = photo.a(new com.anlia.photofactory.c.a_2.a_3() {
                    @Override
                    public void a(String s, Exception e) {
                        CropErrorHandler.showCropError(s);
                    }
                }).b();
                try {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                    mUploadMessageForAndroid5 = null;
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.make(BaseApplication.AppContext, "");
                }
            }

            @Override
            public void a(String s) {
                ToastUtils.make(BaseApplication.AppContext, "");
                mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
                mUploadMessageForAndroid5 = null;
            }
        });
    }

    /************************ 公共的 ************************/
    @Override
    protected void onFBEventComming(EventMessage msg) {

    }

    /**
     * These base-class and view-contract hooks are no-ops here, so calls to them have no visible
     * effect.
     */
    @Override
    protected void onDataRefresh(boolean succese, boolean noMore) {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void showLoading(String tip) {

    }

    @Override
    public void loadMoreFinish(boolean succese, boolean noMore) {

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

    /**
     * Reached from bridge methods, so the work is posted to the main looper. The cast fails unless
     * the host is a NormalWebActivity; the catch absorbs that after the toolbar colour has already
     * been applied.
     */
    private void changeToolbarColor(final int color){
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                try {
                    toolbarView.setBackgroundColor(color);
                    ((NormalWebActivity) activityContext).setStatusBarColor(color);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void setImageToJs(String base64str) {
        // Passes base64str to the page's _setImgDom function as a single-quoted string literal;
        // the loaded page must define that function.
        webView.loadUrl("javascript:_setImgDom('" + base64str + "')");
    }

    /**
     * Public so collaborators holding the fragment can start activities whose results return to
     * this fragment.
     */
    public void startActivityResult(Intent intent, int requestCode){
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setPresenter(NormalWebContract.NormalWebPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUrl(String url) {
        // Remembers the URL and loads it; webView must already exist, so this works only after
        // initUI.
        this.url = url;
        webView.loadUrl(url);
    }

    @Override
    protected void backBtnPress() {
        // Toolbar back button: steps back in web history when possible, otherwise closes.
        onBackKeyDown(false);
    }
    /**
     * Returns true when it navigated back inside the WebView, and false when it closed the
     * activity or there is none. Passing true for isBackPressClose skips history and closes at
     * once.
     */
    public boolean onBackKeyDown(boolean isBackPressClose) {
        if (this.activityContext == null)
            return false;

        if (this.webView.canGoBack() && !isBackPressClose) {
            this.webView.goBack();
            return true;
        } else {
            finishActivity();
            return false;
        }
    }

    @Override
    public void finishActivity() {
        // Only with a live activity: finishes it, then posts event 200003 through EventSender.
        if (activityContext != null) {
            activityContext.finish();
            EventSender.postEvent(200003);
        }
    }

    public void destoryWebviewView(){
        // After destroy, the WebView must receive no further calls such as setUrl or setImageToJs.
        webView.destroy();
    }
}
