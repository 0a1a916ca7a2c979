package com.valvofen.Bee.module.webview.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import butterknife.BindView;

import com.velnelor.commonutils.FileNameUtils;
import com.velnelor.commonutils.JsonUtils;
import com.velnelor.commonutils.NetworkUtils;
import com.velnelor.commonutils.ToastUtils;
import com.velnelor.models.model.JsShareConfigModel;
import com.velnelor.okhttputils.OkHttpRequest;
import com.velnelor.okhttputils.callback.BitmapCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.X5WebView;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.jsbridge.BaseJsBridge;
import com.valvofen.Bee.utils.MediaScanHelper;
import com.valvofen.Bee.utils.ResourceUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FullScreenWebviewFragment extends BaseToolbarFragment implements FullScreenContract.FullScreenView {

    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    @BindView(R.id.x5webview_campaign)
    X5WebView webView;

    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private int mResultCode;

    private String url;
    private FullScreenContract.FullScreenPresenter presenter;


    public static FullScreenWebviewFragment newInstance() {
        return new FullScreenWebviewFragment();
    }


    @Override
    protected void initUI(View view) {

        //初始化头部
        tvTitle.setText("学习助手");
        toolbarView.setVisibility(View.GONE);

        //初始化拍照类
        photoFactory = new com.anlia.photofactory.b.a_2(activityContext,getContext());

        //初始化webView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = App.AppContext.getCacheDir().getAbsolutePath();
        String databasePath = this.getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setTextZoom(100);
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        webView.resumeTimers();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //添加js注入
        JsBridge jsBridge = new JsBridge(activityContext);
        webView.addJavascriptInterface(jsBridge, "phoneListener");

        //添加长按监听
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    int type = hitTestResult.getType();
                    if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.IMAGE_TYPE) {
                        final String extra = hitTestResult.getExtra();
                        ConfirmDialog dialog = new ConfirmDialog(activityContext, "", "是否保存该图片？", "是", "否", true, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKClick(ConfirmDialog dialog) {
                                if (extra.contains(";base64,") && extra.contains("data:image/")){
                                    //base64图片
                                    String newBase64 = "";
                                    if (extra.split(";base64,").length > 1) {
                                        newBase64 = extra.split("base64,")[1];
                                    }
                                    if (newBase64.equals("")) {
                                        return;
                                    }
                                    String extension = "";
                                    if (extra.split(";base64,")[0].split("data:image/").length > 1) {
                                        extension = extra.split(";base64,")[0].split("data:image/")[1];
                                    }
                                    if (extension.equals("") || extension.contains("/") || extension.contains("\\") || extension.indexOf('\u0000') >= 0) {
                                        extension = "png";
                                    }

                                    byte[] bitmapArray;
                                    try {
                                        bitmapArray = Base64.decode(newBase64, Base64.DEFAULT);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    saveImageByBitmapGIF(bitmapArray, extension);
                                }else{
                                    //网络图片
                                    OkHttpRequest.get(extra).build()
                                            .execute(new BitmapCallback() {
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
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        //添加chromeClient监听
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView webview, String url, String message, final JsResult result) {
                ConfirmDialog dialog = new ConfirmDialog(activityContext, "提示", message, "确定", "", false, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog dialog) {
                        result.confirm();
                    }

                    @Override
                    public void onCancelClick(ConfirmDialog dialog) {
                        result.cancel();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return true;
            }

            //处理javascript中的confirm
            @Override
            public boolean onJsConfirm(WebView webview, String url, String message, final JsResult result) {
                ConfirmDialog dialog = new ConfirmDialog(activityContext, "提示", message, "确定", "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog dialog) {
                        result.confirm();
                    }

                    @Override
                    public void onCancelClick(ConfirmDialog dialog) {
                        result.cancel();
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

            //网页请求选择文件
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooserImpl(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }

        });

        //添加webviewClient监听
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onLoadResource(final WebView view, String s) {
                super.onLoadResource(view, s);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //检查网络状态
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.make(App.AppContext, ResourceUtils.getString(R.string.pagetip_neterror)).show();
                        }

                        //注入userId
                        StringBuilder sb = new StringBuilder();
                        sb.append("javascript:");
                        sb.append("window.sessionStorage.setItem('userID','");
                        sb.append(ConfigManager.getInstance().get("clientid", 0));
                        sb.append("')");
                        view.loadUrl(sb.toString());
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });

        presenter.start();
        presenter.init(activityContext,getContext());
    }

    /**
     * 处理拍照
     */
    private com.anlia.photofactory.b.a_2 photoFactory;

    /**
     * 通过 Bitmap 保存图片
     *
     * @param bitmap 要保存的图片
     */
    private void saveImageByBitmap(final Bitmap bitmap) {
        File dir = new File(ConfigManager.getInstance().get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
        if (!dir.exists()) {
            dir.mkdir();
        }
        final File file = new File(dir, FileNameUtils.generateFileName() + ".png");
        String msg = "";
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            msg = "图片成功保存到" + file.getPath();
        } catch (FileNotFoundException e) {
            msg = "保存失败";
            e.printStackTrace();
        } catch (IOException e) {
            msg = "保存失败";
            e.printStackTrace();
        } finally {
            closeQuietly(bos);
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
     * 通过图片数据保存图片
     *
     * @param bitmap    图片数据
     * @param extension 文件扩展名
     */
    private void saveImageByBitmapGIF(final byte[] bitmap, String extension) {
        File dir = new File(ConfigManager.getInstance().get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
        if (!dir.exists()) {
            dir.mkdir();
        }
        final File file = new File(dir, FileNameUtils.generateFileName() + "." + extension);

        String msg = "";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bitmap);
            fos.close();
            msg = "图片成功保存到" + file.getPath();
        } catch (FileNotFoundException e) {
            msg = "保存失败";
            e.printStackTrace();
        } catch (IOException e) {
            msg = "保存失败";
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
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


    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更改图片回调
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        mResultCode = FILECHOOSER_RESULTCODE;
        photoFactory.a().b().a();
    }

    //For Android 5.0+
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        mResultCode = FILECHOOSER_RESULTCODE_FOR_ANDROID_5;
        photoFactory.a().b().a();
    }


    /**
     * 改变头部背景颜色
     *
     * @param color
     */
    private void changeToolbarColor(final int color) {
        // WebView的监听可能是子线程, 转移UI操作到主线程调用
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    toolbarView.setBackgroundColor(color);
                    ((FullScreenWebviewActivity) activityContext).setStatusBarColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private class JsBridge extends BaseJsBridge {

        public JsBridge(Context context) {
            super(context);
        }

        @Override
        public void callJsCallback(final String callback, final JsShareConfigModel config) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String str = JsonUtils.toJson(config);
                    webView.loadUrl("javascript:" + callback + "(" + str + ")");
                }
            });
        }

        @JavascriptInterface
        public void selectImg() {
            presenter.selectImage(context);
        }

        @JavascriptInterface
        public void goBackToPrePage() {
            finishActivity();
        }

        @JavascriptInterface
        public void setStatusBarMode(final int mode) {
            //两种模式
            if (activityContext != null) {
                activityContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((FullScreenWebviewActivity) activityContext).setStatusBarMode(mode);
                    }
                });
            }
        }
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

    public boolean onBackKeyDown(boolean force) {
        if (activityContext == null) {
            return false;
        }

        if (webView.canGoBack() && force == false) {
            webView.goBack();
            return true;
        } else {
            finishActivity();
            return false;
        }
    }


    @Override
    public void setPresenter(FullScreenContract.FullScreenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setImageToJs(final String path) {
        // 转义后放入 js 字符串
        String escapedPath = path == null ? null : path.replace("\\", "\\\\").replace("'", "\\'");
        webView.loadUrl("javascript:_setImgDom('" + escapedPath + "')");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(getActivity(),requestCode,resultCode,data);
        if(mResultCode == FILECHOOSER_RESULTCODE){
           if (null == mUploadMessage){
               return;
           }
            photoFactory.a(requestCode,resultCode,data).a(new com.anlia.photofactory.b.a_2.a_3() {
                @Override
                public void a(com.anlia.photofactory.c.a_2 result) {
                    mUploadMessage.onReceiveValue(result.b());
                }

                @Override
                public void a() {
                    mUploadMessage.onReceiveValue(null);
                }
            });
            mUploadMessage = null;
        }else if(mResultCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5){
            if (null == mUploadMessageForAndroid5){
                return;
            }
            photoFactory.a(requestCode,resultCode,data).a(new com.anlia.photofactory.b.a_2.a_3() {
                @Override
                public void a(com.anlia.photofactory.c.a_2 result) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result.b()});
                }

                @Override
                public void a() {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
            });
            mUploadMessageForAndroid5 = null;
        }
    }

    public void startActivityResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
            EventPoster.post(200003);
        }
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_normal_webview;
    }

    @Override
    protected void onDataRefresh(boolean pullUpRefresh, boolean isManualRefresh) {

    }

    @Override
    public void refreshFinish(boolean hasMore) {

    }


    @Override
    public void loadMoreFinish(boolean hasMore, boolean success) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNoNetWork() {

    }

    //销毁
    public void destoryWebviewView(){
        webView.destroy();
    }
}
