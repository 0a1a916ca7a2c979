/*
 * Hosts an X5 web page under a toolbar and connects it to native features. initUI sets up the
 * WebView: long-press image saving, dialog-based JS alert and confirm, file-chooser hooks, and a
 * client that writes the stored client id into sessionStorage. It then starts the presenter. Page
 * script reaches native code through the bridge registered as phoneListener, which can recolour
 * the bars, set the title, pick images or close the page. A file-chooser request stores its
 * callback and a mode in fields that onActivityResult reads later, so the request has to come
 * before the result.
 */
package com.valvofen.Bee.module.webview.normal;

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
import android.widget.Toast;

import butterknife.BindView;

import com.velnelor.commonutils.FileNameUtils;
import com.velnelor.commonutils.JsonUtils;
import com.velnelor.commonutils.NetworkUtils;
import com.velnelor.commonutils.ToastUtils;
import com.velnelor.models.model.JsShareConfigModel;
import com.velnelor.okhttputils.OkHttpRequest;
import com.velnelor.okhttputils.callback.BitmapCallback;
import com.velnelor.okhttputils.request.RequestBuilder;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.X5WebView;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.jsbridge.BaseJsBridge;
import com.valvofen.Bee.utils.MediaScanHelper;
import com.valvofen.Bee.utils.ResourceUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class NormalWebviewFragment extends BaseToolbarFragment implements NormalWebviewContract.View {
    @BindView(R.id.x5webview_campaign)
    X5WebView webView;

    private String url;
    private NormalWebviewContract.Presenter presenter;



    /**
     * Used by both file-chooser paths: they call into it when the page asks for a file, and
     * onActivityResult passes it the returned request code, result code and intent.
     */
    private com.anlia.photofactory.b.a_2 photoFactory;

    public static NormalWebviewFragment newInstance() {
        return new NormalWebviewFragment();
    }
    @Override
    protected void initUI(View view) {
        tvTitle.setText("学习助手");
        photoFactory=new com.anlia.photofactory.b.a_2(activityContext,getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkImage(false);


        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        //缓存路径
        String appCacheDir = App.AppContext.getCacheDir().getAbsolutePath();
        // The app cache is capped at 1024 * 1024 * 8 = 8,388,608 bytes (8 MB).
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String dbPath = getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dbPath);
        //自动填充表单数据
        webView.getSettings().setSaveFormData(true);
        // Compatibility mode lets an HTTPS page load some plain-HTTP subresources, such as images,
        // instead of blocking all of them.
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setAppCachePath(appCacheDir);
        // Setting the text zoom to 100 keeps page text at its own size whatever the system font
        // scale is.
        webView.getSettings().setTextZoom(100);
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);

        // WebView timers are shared process-wide, so this resumes them in case an earlier page
        // left them paused.
        webView.resumeTimers();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Page script calls the @JavascriptInterface methods of this object as
        // phoneListener.selectImg(), phoneListener.setNav(...) and so on.
        webView.addJavascriptInterface(new JsBridge(activityContext),"phoneListener");

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按图片时询问是否保存
                try {
                    // Only a plain image or an image inside a link opens the save dialog; any
                    // other hit is ignored.
                    WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    final int hitType = hitTestResult.getType();
                    if (hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || hitType == WebView.HitTestResult.IMAGE_TYPE) {
                        // For an image hit the extra is its source, either a network URL or an
                        // inline data URI.
                        final String extra = hitTestResult.getExtra();
                            final ConfirmDialog mConfirmDialog = new ConfirmDialog(activityContext,
                                    "","是否保存该图片？",
                                    "是","否",
                                    true,new ConfirmDialog.ConfirmDialogListener() {

                                @Override
                                public void onOKClick(ConfirmDialog dialog) {
                                    // Example: "data:image/gif;base64,<data>" splits on ";base64,"
                                    // into "data:image/gif" and "<data>". The suffix becomes
                                    // "gif", and the decoded bytes are written unchanged.
                                    if (extra.contains(";base64,") && extra.contains("data:image/")){
                                        String base64ImageData="";
                                        if (extra.split(";base64,").length>1)
                                            base64ImageData=extra.split("base64,")[1];
                                        // A data URI with nothing after the base64 marker is
                                        // dropped silently, without a toast.
                                        if (base64ImageData.equals(""))return;
                                        String suffix = "";
                                        if (extra.split(";base64,")[0].split("data:image/").length>1)
                                        suffix = extra
                                                .split(";base64,")[0].split("data:image/")[1];
                                        // A suffix that is empty or holds a path separator falls
                                        // back to "png", so the subtype cannot put the file into
                                        // another directory.
                                        if (suffix.equals("") || suffix.contains("/") || suffix.contains("\\"))
                                            suffix = "png";
                                        byte[] imageBytes = Base64.decode(base64ImageData, Base64.DEFAULT);
                                        saveImageByBitmapGIF(imageBytes,suffix);
                                    }else {
                                        ((RequestBuilder) OkHttpRequest.get(
                                                extra).build()).execute(new BitmapCallback() {
                                            @Override
                                            public void onSuccess(Bitmap bitmap, Call call, Response response) {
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
                            });
                        mConfirmDialog.show();
                    }
                } catch (Exception exe) {
                    exe.printStackTrace();
                }
                // Returning false leaves the long press unconsumed, so the WebView's own
                // long-press handling still runs.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String s, final String message, final JsResult result) {
                // The alert is drawn with the app's own dialog. Returning true tells the engine
                // the dialog is handled, and the page stays paused until result is confirmed or
                // cancelled.
                ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, "提示",
                        message, "确定",  "",
                        false, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog dialog) {
                        result.confirm();
                    }

                    @Override
                    public void onCancelClick(ConfirmDialog dialog) {
                       result.cancel();
                    }
                });
                // Tapping outside cannot dismiss the dialog, so it has to close through a button
                // that resolves the JsResult.
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(com.tencent.smtt.sdk.WebView webView, String s, final String s1, final JsResult jsResult) {
                // OK maps to confirm and Cancel maps to cancel, so the page's confirm() returns
                // true or false to match.
                ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, "提示",
                        s1, "确定", "取消",
                        true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog dialog) {
                        jsResult.confirm();
                    }

                    @Override
                    public void onCancelClick(ConfirmDialog dialog) {
                        jsResult.cancel();
                    }
                });
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
                return true;
            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            /**
             * h5上传图片时调用，打开图片选择
             */
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String s, String s1) {
                // The single-Uri chooser hook; its result comes back through mUploadMessage in
                // onActivityResult.
                openFileChooserImpl(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true promises that filePathCallback will be called, which
                // onActivityResult does with a one-element array or an empty one.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onLoadResource(final com.tencent.smtt.sdk.WebView view, String s) {
                super.onLoadResource(view, s);
                // This runs for every resource the page loads, so the network check and the
                // sessionStorage write repeat many times per page, and an offline page can show
                // one toast per resource.
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                if (!NetworkUtils.isNetworkAvailable(
                                )) {
                                    ToastUtils.makeText(App.AppContext, ResourceUtils.getString(R.string.pagetip_neterror)).show();
                                }
                                Object userID=ConfigManager.getInstance()
                                        .get("clientid", Integer.valueOf(0));
                                // Example: a stored clientid of 42 gives
                                // javascript:window.sessionStorage.setItem('userID','42'). With no
                                // stored value the default 0 is written.
                                String script = "javascript:window.sessionStorage.setItem('userID','"+userID+"')";
                                view.loadUrl(script);
                            }
                        });

            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });

        // presenter must already have been set through setPresenter, or these calls throw
        // NullPointerException.
        presenter.start();
        presenter.init(activityContext,getContext());
    }

    /**
     * 保存位图到本地
     */
    private void saveImageByBitmap(Bitmap bitmap) {
        // The folder comes from the "CK_PATH_PIC" setting, or the external storage root if it is
        // unset. mkdir creates only the last level, so a missing parent makes the write below fail
        // and show the failure toast.
        File imagePathFolder = new File((String) ConfigManager.getInstance()
                .get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
        if (!imagePathFolder.exists()) {
            imagePathFolder.mkdir();
        }
        final File file = new File(imagePathFolder, FileNameUtils.createFileName() + ".png");
        String message = "";
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // PNG is lossless, so the quality value of 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            message = "图片成功保存到" + file.getPath();
        } catch (FileNotFoundException e) {
            message = "保存失败";
            e.printStackTrace();
        } catch (IOException e) {
            message = "保存失败";
            e.printStackTrace();
        } finally {
            final String finalMessage = message;
            // The toast is posted to the main looper because this method also runs from the
            // download callback. The post happens after success and after failure alike, and a
            // MediaScanHelper is constructed for the file in both cases.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activityContext, finalMessage, Toast.LENGTH_SHORT).show();
                    new MediaScanHelper(App.AppContext, file);
                }
            });
        }
    }

    /**
     * 保存解码后的图片数据到本地
     */
    private void saveImageByBitmapGIF(byte[] imageBytes, String suffix) {
        File imagePathFolder = new File((String) ConfigManager.getInstance()
                .get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
        if (!imagePathFolder.exists()) {
            imagePathFolder.mkdir();
        }
        // Example: suffix "gif" gives "<generated name>.gif". The bytes are written as decoded, so
        // the file keeps the page's original encoding, whether animated or not.
        final File file = new File(imagePathFolder, FileNameUtils.createFileName() + "."+suffix);
        String message = "";
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(imageBytes);
            } finally {
                fileOutputStream.close();
            }
            message = "图片成功保存到" + file.getPath();
        } catch (FileNotFoundException e) {
            message = "保存失败";
            e.printStackTrace();
        } catch (IOException e) {
            message = "保存失败";
            e.printStackTrace();
        } finally {
            final String finalMessage = message;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activityContext, finalMessage, Toast.LENGTH_SHORT).show();
                    new MediaScanHelper(App.AppContext, file);
                }
            });
        }
    }
    /**
     * Callbacks the engine is waiting on. Each one is kept only until onActivityResult hands it to
     * the photo result handler.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * These are mode markers kept in mResultCode, not request codes; they only decide which
     * callback onActivityResult serves.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * Holds the mode of the most recent chooser request. It is never reset, so a later unrelated
     * activity result is still routed by it.
     */
    private int mResultCode;

    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // The callback and mode are stored before the picker starts, so the result can find them
        // when it comes back.
        mUploadMessage = uploadMsg;

        mResultCode=FILECHOOSER_RESULTCODE;
        photoFactory.a().b().a();
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;

        mResultCode=FILECHOOSER_RESULTCODE_FOR_ANDROID_5;
        photoFactory.a().b().a();
    }

    /**
     * Both bars are changed on the main looper. The cast ties this to NormalWebviewActivity; any
     * exception, such as another host activity, is only logged.
     */
    private void changeToolbarColor(final int color) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    toolbarView.setBackgroundColor(color);
                    ((NormalWebviewActivity) activityContext).setStatusBarColor(color);
                } catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setImageToJs(String url) {
        // The page must define a global _setImgDom function; the url is inserted between single
        // quotes into the script.
        webView.loadUrl("javascript:_setImgDom('" + url + "')");
    }

    public void startActivityResult(Intent intent, int requestCode) {
        // Starting the activity from the fragment sends its result to this fragment's
        // onActivityResult and so on to the presenter.
        startActivityForResult(intent, requestCode);
    }
    @Override
    public void setUrl(String url) {
        // url is only stored here; loading always goes through the WebView.
        this.url=url;
        webView.loadUrl(url);
    }

    @Override
    protected void backBtnPress() {
        // The toolbar back button acts like the hardware back key, stepping back through web
        // history before closing.
        onBackKeyDown(false);
    }
    /**
     *
     * @param isAction 为true时直接关闭页面，不在网页内后退
     * @return 是否已在网页内后退
     */
    public boolean onBackKeyDown(boolean isAction){

        // With no attached activity nothing happens and false is returned. Otherwise the method
        // returns true only after goBack. Example: with history and isAction false it goes back
        // and returns true; with isAction true it finishes even if history exists.
        if (activityContext==null)
            return false;
        if (webView.canGoBack()&&!isAction) {
            webView.goBack();
            return true;
        }else {
            finishActivity();
        }
        return false;
    }

    @Override
    public void setPresenter(NormalWebviewContract.Presenter basePresenter) {
        presenter=basePresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees every result first; the file-chooser handling below runs after it for
        // the same result.
        presenter.onActivityResult(getActivity(),requestCode, resultCode, data);

        if(mResultCode==FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage){
                return;
            }

            // For the single-Uri chooser, a failed pick delivers null to the page and a successful
            // one delivers one Uri.
            photoFactory.a(requestCode, resultCode, data)
                    .a(1080, 1080)
                    .a(new com.anlia.photofactory.b.a_2.a_3() {
                        @Override
                        public void a() {
                            mUploadMessage.onReceiveValue(null);
                        }

                        @Override
                        public void a(com.anlia.photofactory.c.a_2 photoResult) {
                            mUploadMessage.onReceiveValue(photoResult.b());
                        }
                    });
            mUploadMessage = null;
        }else if(mResultCode==FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5){
                return;
            }

            // For the array chooser, a failed pick delivers an empty array rather than null and a
            // successful one delivers a one-element array.
            photoFactory.a(requestCode, resultCode, data)
                    .a(1080, 1080)
                    .a(new com.anlia.photofactory.b.a_2.a_3() {
                        @Override
                        public void a() {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
                        }

                        @Override
                        public void a(com.anlia.photofactory.c.a_2 photoResult) {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{photoResult.b()});
                        }
                    });
            mUploadMessageForAndroid5 = null;
        }
    }

    @Override
    public void finishActivity() {
        // The finish and the event with code 200003 are both skipped when no activity is attached.
        if (null != activityContext) {
            activityContext.finish();
            EventPoster.post(200003);
        }
    }

    /**
     * The bridge exposed to the page as phoneListener. Its methods that change views post to the
     * main looper first.
     */
    private class JsBridge  extends BaseJsBridge {

        public JsBridge(Context context) {
            super(context);
        }

        @Override
        public void callbackShareConfig(final String callbackfunctionname, final JsShareConfigModel jsShareConfigModel) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String jsShareConfig = JsonUtils.toJson(jsShareConfigModel);
                    webView.loadUrl("javascript:"+callbackfunctionname+"("+jsShareConfig+")");
                }
            });
        }

        @JavascriptInterface
        public void selectImg(){
            presenter.selectImage(context);
        }
        @JavascriptInterface
        public void setNavColor(final String color){
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything else, here on the bridge call before anything
            // is posted.
            int rgb = Color.parseColor(color);
            changeToolbarColor(rgb);
        }

        @JavascriptInterface
        public void setNav(String color,final String title){
            // An empty or null color or title skips that part alone. Example: setNav("", "Help")
            // changes only the title.
            if (color!=null &&!color.equals("")){
                int rgb = Color.parseColor(color);
                changeToolbarColor(rgb);
            }

            if (title!=null &&!title.equals("")){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        tvTitle.setText(title);
                    }
                });

            }
        }
        @JavascriptInterface
        public  void goBackToPrePage(){
            // Closes the whole activity without walking the web history.
            finishActivity();
        }

    }

    public void destoryWebviewView() {
        // Called from the activity's onDetachedFromWindow; after this the WebView must not be used
        // again.
        webView.destroy();
    }

    /**
     * These contract and base-class callbacks are left empty, so presenter calls to them have no
     * visible effect on this screen.
     */
    @Override
    public void refreshFinish(boolean isSuccessed) {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean isSuccessed) {

    }

    @Override
    public void showLoading(String message) {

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

    @Override
    protected void onDataRefresh(boolean isReconnect, boolean isChangeSelected) {

    }

    @Override
    protected int getFragmentLayoutId() {
        // This layout must contain x5webview_campaign, or the view binding for webView fails.
        return R.layout.fragment_normal_webview;
    }

}
