/*
 * Shows a web page full-screen in a WebView with the toolbar hidden. The presenter supplies the
 * page through setUrl and drives the picture picker; the page calls back into the app through a JS
 * bridge registered as "phoneListener". Pressing an image for a while offers to save it, either by
 * decoding a base64 data URI or by downloading the image. JS alerts and confirms appear as
 * CommonDialogs. The page's file-upload requests go to the photo factory, which answers the
 * pending WebView callback. initUI uses the presenter, so setPresenter must run before the view is
 * built.
 */
package com.wellenor.moduleother.web.fullscreen;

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

public class FullScreenWebviewFragment extends BaseToolbarFragment implements FullscreenContract.FullscreenView{
    X5WebView webView;
    private String url;
    private FullscreenContract.FullscreenActions presenter;
    /**
     * Created in initUI and used by both file-chooser paths.
     */
    private com.anlia.photofactory.a.a_2 photoFactory;
    public FullScreenWebviewFragment() {

    }
    public static FullScreenWebviewFragment newInstance() {
        return new FullScreenWebviewFragment();
    }
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_normal_webview;
    }
    @Override
    protected void initUI(View rootView) {
        // The toolbar is hidden, so the title is set but not shown on this screen.
        tvTitle.setText(ResUtils.getString(BaseApplication.AppContext,R.string.app_name));
        toolbarView.setVisibility(View.GONE);

        photoFactory = new com.anlia.photofactory.a.a_2(getContext());
        webView = rootView.findViewById(R.id.x5webview_campaign);
        webView.getSettings().setJavaScriptEnabled(true);//支持JavaScript
        webView.getSettings().setAllowFileAccess(true);//设置可以访问文件
        webView.getSettings().setBlockNetworkImage(false);// 解决图片不显示

        webView.getSettings().setDomStorageEnabled(true); // 打开 DOM 本地存储
        webView.getSettings().setDatabaseEnabled(true);     //开启 database 存储 API 权限
        webView.getSettings().setAppCacheEnabled(true);     //开启 Application Caches 功能

        // Cache limit of 1024*1024*8 = 8,388,608 bytes, which is 8 MB.
        webView.getSettings().setAppCacheMaxSize(1024*1024*8);  //设置 Application Caches 缓存目录的最大空间

        String cacheDirPath = BaseApplication.AppContext.getCacheDir().getAbsolutePath();  //设置 Application Caches 缓存目录
        // Keeps the WebView database files in the app's private "databases" directory.
        String databasePath = getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setSaveFormData(true);
        // Lets a secure page load some insecure content instead of blocking all of it.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCachePath(cacheDirPath);
        // A zoom of 100 keeps page text the same size whatever the system font scale is.
        webView.getSettings().setTextZoom(100);
        // Both the transparent color and the zero alpha are needed so the window behind shows
        // where the page has no background.
        webView.setBackgroundColor(Color.TRANSPARENT);///////////去掉白色背景
        webView.getBackground().setAlpha(0);
        // WebView timers are shared by every WebView in the process, so they are resumed here in
        // case another screen paused them.
        webView.resumeTimers();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置支持js运行打开新窗口
        // Pages reach the bridge as window.phoneListener. Only the methods marked
        // @JavascriptInterface can be called from a page.
        webView.addJavascriptInterface(new JsBridge(activityContext),"phoneListener");//注册js
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    WebView.HitTestResult result = webView.getHitTestResult();
                    int type = result.getType ();
                    // Reacts only to plain images and images inside links. For these hit types
                    // getExtra() returns the image source.
                    if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || type==WebView.HitTestResult.IMAGE_TYPE) {
                        final String extra = result.getExtra();
                        // Asks whether to save the image. Confirming picks one of two save paths
                        // based on the form of the source.
                        final CommonDialog dialog =  new CommonDialog(activityContext, "", "是否保存该图片？","是","否",true, new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(CommonDialog dialog) {
                                // A data URI is decoded in place. Example:
                                // "data:image/jpeg;base64,AAAA" gives the payload "AAAA" and the
                                // suffix "jpeg", and the file is saved as "<timestamp>.jpeg".
                                if(extra.contains(";base64,") && extra.contains("data:image/")){
                                    String base64Str = "";
                                    if(extra.split(";base64,").length>1){
                                        base64Str = extra.split("base64,")[1];
                                    }
                                    // An empty payload ends the action with no file and no toast.
                                    if(base64Str.equals(""))return;


                                    String suffix = "";
                                    if(extra.split(";base64,")[0].split("data:image/").length>1){
                                        suffix = extra.split(";base64,")[0].split("data:image/")[1];
                                    }

                                    if(suffix.equals("")){
                                        //获取不到图片格式
                                        suffix = "png";
                                    }

                                    // A suffix that contains a path separator would put a
                                    // directory into the file name, so it falls back to "png".
                                    if(suffix.indexOf('/') >= 0 || suffix.indexOf('\\') >= 0 || suffix.indexOf(File.separatorChar) >= 0){
                                        suffix = "png";
                                    }


                                    byte[] bytes;
                                    try {
                                        // A payload that is not valid base64 throws here, and the
                                        // save is dropped without any message.
                                        bytes = Base64.decode(base64Str, Base64.DEFAULT);
                                    } catch (IllegalArgumentException e) {
                                        return;
                                    }
                                    saveImageByBitmapGIF(bytes,suffix);
                                }else{
                                    // Any other source is treated as a URL: it is downloaded as a
                                    // Bitmap and stored as a PNG. A failed download only runs the
                                    // base error handling.
                                    DownloadRequest downloadRequest = HttpManager.newRequest(extra).download();
                                    downloadRequest.execute(new BitmapCallback() {
                                        @Override
                                        public void onSuccess(Bitmap response, Call call, Response reSponse) {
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
                            public void onCancel(CommonDialog dialog) {

                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the long press unconsumed, so other handlers still
                // receive it.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView arg0, String arg1, String message,
                                     final JsResult result) {

                // The dialog has one button and cannot be dismissed by tapping outside it. The
                // page's script waits until the result is confirmed or cancelled, so the dialog
                // must always resolve it.
                CommonDialog dialog = new CommonDialog(activityContext, "提示", message, "确定",
                        "", false, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        result.confirm();
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                        result.cancel();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Returning true tells the WebView that the app shows the alert itself.
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, final JsResult result) {

                // Confirm makes the page's confirm() return true, and cancel makes it return
                // false.
                CommonDialog dialog = new CommonDialog(activityContext, "提示", s1, "确定",
                        "取消", true, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        result.confirm();
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                        result.cancel();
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
            //扩充方法 编写拍照与选择图片上传
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // Older WebView entry point, which expects a single Uri.
                openFileChooserImpl(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true promises that the array callback will receive a value later.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

                // Copies the app's cookies for the URL before the page starts loading.
                CookieUtils.syncCookies(FullScreenWebviewFragment.this.webView.getContext(), s);//同步cookie

                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onLoadResource(final WebView webView, String s) {
                super.onLoadResource(webView, s);
                // Runs once for every loaded resource, so a page with many resources repeats both
                // steps. Posting to the main looper keeps the toast and loadUrl on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_neterror)).show();
                        }
                        // Stores the configured "clientid" as sessionStorage "userID", defaulting
                        // to 0 when no id is set.
                        String setUserIdJs = "javascript:window.sessionStorage.setItem('userID','"+ AppConfig.getInstance().getValue("clientid",0)+"')";

                        webView.loadUrl(setUserIdJs);
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });


        // Both calls use the presenter, which is null unless setPresenter ran first.
        presenter.onInitView();
        presenter.initPhotoFactory(activityContext,getContext());
    }

    //将bitmap存储到SD卡
    private void saveImageByBitmap(final Bitmap bmp){
        // The folder comes from the "CK_PATH_PIC" setting and defaults to the external storage
        // root. mkdir creates only the last folder level.
        File file = new File(AppConfig.getInstance().getValue("CK_PATH_PIC",Environment.getExternalStorageDirectory().getAbsolutePath())+"");
        if(!file.exists()){
            file.mkdir();
        }
        // The name is the current timestamp plus ".png", so two saves made at the same timestamp
        // would write to the same file.
        final File imagePath = new File(file, DateUtils.getTimestamp()+".png");
        String result = "";
        try {
            BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(imagePath));
            try {
                // Quality 100 is passed, but PNG is lossless and ignores it.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            result = "图片成功保存到"+imagePath.getPath();
        } catch (FileNotFoundException e) {
            result = "保存失败";
            e.printStackTrace();
        } catch (IOException e) {
            result = "保存失败";
            e.printStackTrace();
        }finally {
            final String resultText = result;
            // The toast and the media scan are posted to the main looper so this method can be
            // called from a download callback thread. They run whether the save succeeded or
            // failed.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activityContext, resultText, Toast.LENGTH_SHORT).show();
                    new MediaScanner(BaseApplication.AppContext, imagePath);///保存后马上刷新相册
                }
            });
        }

    }
    //将图片数据存储到SD卡
    private void saveImageByBitmapGIF(byte[] buffer,String sufix){
        File file = new File(AppConfig.getInstance().getValue("CK_PATH_PIC",Environment.getExternalStorageDirectory().getAbsolutePath())+"");
        if(!file.exists()){
            file.mkdir();
        }
        // The raw bytes are written unchanged, so formats such as animated GIF keep their content,
        // and the extension comes from the data URI.
        final File imagePath = new File(file, DateUtils.getTimestamp()+"."+sufix);
        String result = "";
        try {
            FileOutputStream fos = new FileOutputStream(imagePath);
            try {
                fos.write(buffer);
            } finally {
                fos.close();
            }
            result = "图片成功保存到"+imagePath.getPath();
        } catch (FileNotFoundException e) {
            result = "保存失败";
            e.printStackTrace();
        } catch (IOException e) {
            result = "保存失败";
            e.printStackTrace();
        }finally {
            final String resultText = result;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activityContext, resultText, Toast.LENGTH_SHORT).show();
                    new MediaScanner(BaseApplication.AppContext, imagePath);///保存后马上刷新相册
                }
            });
        }

    }

    /**
     * Holds the pending single-Uri chooser callback until the photo factory answers. Each path
     * sends one value and then clears the field.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Records which chooser path is pending, using FILECHOOSER_RESULTCODE (1) or
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5 (2).
     */
    private int mResultCode;
    /**
     * Holds the pending Uri-array chooser callback for onShowFileChooser.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    public final static int FILECHOOSER_RESULTCODE=1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;


    //扩充方法
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        mResultCode = FILECHOOSER_RESULTCODE;
        // Of the three overrides, the no-argument one sends null, the result one sends the Uri it
        // obtains, and the error one shows the error and then sends null. Every path sends a
        // value, so the WebView is never left with an unanswered callback.
        photoFactory.b().a(new com.anlia.photofactory.a.a_2.a_3() {
            @Override
            public void a() {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            @Override
            public void a(com.anlia.photofactory.c.a_2 result) {
                Uri uri = result.a(new com.anlia.photofactory.c.a_2.a_3() {
                    @Override
                    public void a(String error, Exception e) {
                        CropErrorHandler.showCropError(error);
                    }
                }).b();
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
            @Override
            public void a(String error) {
                CropErrorHandler.showCropError(error);
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        });
    }

    //扩充方法
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        mResultCode = FILECHOOSER_RESULTCODE_FOR_ANDROID_5;
        // Same flow as the single-Uri version, except that an empty array is sent where that
        // version sends null, and a result is wrapped in a one-element array.
        photoFactory.b().a(new com.anlia.photofactory.a.a_2.a_3() {
            @Override
            public void a() {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
                mUploadMessageForAndroid5 = null;
            }
            @Override
            public void a(com.anlia.photofactory.c.a_2 result) {
                Uri uri = result.a(new com.anlia.photofactory.c.a_2.a_3() {
                    @Override
                    public void a(String error, Exception e) {
                        CropErrorHandler.showCropError(error);
                    }
                }).b();
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                mUploadMessageForAndroid5 = null;
            }
            @Override
            public void a(String error) {
                CropErrorHandler.showCropError(error);
                mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
                mUploadMessageForAndroid5 = null;
            }

        });
    }
    /**
     * Sets the same color on the toolbar and on the activity's status bar view. The cast to
     * FullScreenWebviewActivity sits inside the try, so a different host only prints an error.
     */
    private void changeToolbarColor(final int color){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try{
                    toolbarView.setBackgroundColor(color);
                    ((FullScreenWebviewActivity)activityContext).setStatusBarColor(color);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDataRefresh(boolean isUseCache, boolean isKeepScroll) {

    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }
    /**
     * The contract callbacks from here to showNormal have empty bodies, so calls to them change
     * nothing on this screen.
     */
    @Override
    public void showLoading(String loadMessage) {

    }
    @Override
    public void loadMoreFinish(boolean isAllContentLoaded, boolean isLoadError) {

    }
    @Override
    public void refreshFinish(boolean isLoadError) {

    }
    @Override
    public void showNoNetWork() {

    }
    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void setImageToJs(String url) {
        // Calls the page's _setImgDom function with the URL as a single-quoted string argument.
        webView.loadUrl("javascript:_setImgDom('"+url+"')");
    }

    /**
     * Starting from the fragment makes results come back through the activity's onActivityResult,
     * which forwards them here.
     */
    public void startActivityResult(Intent intent, int requestCode){
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
        webView.loadUrl(url);
    }

    @Override
    protected void backBtnPress() {
        onBackKeyDown(false);
    }
    //返回键
    public boolean onBackKeyDown(boolean isCloseActivity) {
        if(activityContext == null){
            return false;
        }else if(webView.canGoBack() && !isCloseActivity){
            webView.goBack();
            return true;
        }else{
            finishActivity();
            return false;
        }
    }


    /**
     * Builds on the shared bridge with this fragment's WebView, and adds picture selection,
     * closing the screen and status bar styling.
     */
    private class JsBridge extends com.wellenor.base.jsbridge.JsBridge{
        public JsBridge(Context context) {
            super(context, FullScreenWebviewFragment.this.webView);
        }

        // 在主线程把分享配置回调给页面
        @Override
        public void sendShareResult(final String callBackName, final JsShareConfigModel shareConfig) {
            // The result is posted to the main thread because WebView calls must run there.
            // Example: callBackName "onShare" loads "javascript:onShare({...})" with the config
            // serialized to JSON.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String body = JsonUtils.toJson(shareConfig);
                    webView.loadUrl("javascript:" + callBackName + "("+body+")");
                }
            });
        }
        @JavascriptInterface
        public void selectImg(){
            // Hands the picker request to the presenter.
            presenter.showPicChooser(context);
        }

        @JavascriptInterface
        public void goBackToPrePage() {
            FullScreenWebviewFragment.this.finishActivity();
        }

        @JavascriptInterface
        public void setStatusBarMode(final int mode){
            if(activityContext != null){
                // Bridge methods are not called on the UI thread, so the window change is moved to
                // it.
                activityContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((FullScreenWebviewActivity)activityContext).setStatusBarMode(mode);
                    }
                });
            }
        }
    }


    @Override
    public void setPresenter(FullscreenContract.FullscreenActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        if(activityContext != null){
            // After finishing, it posts event 200003. When there is no activity, it does nothing.
            activityContext.finish();
            EventSender.postEvent(200003);
        }
    }

    /**
     * Called by the activity's onDetachedFromWindow to release the WebView.
     */
    public void destoryWebviewView(){
        webView.destroy();
    }
}
