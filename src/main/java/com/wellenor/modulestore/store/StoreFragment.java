/*
 * Hosts the shop's H5 pages in an X5 WebView and links page script to native toolbar, payment,
 * order and picker features. initUI configures the WebView, exposes StoreJsBridge as
 * window.phoneListener, installs the chrome and page clients, and only then hands control to the
 * presenter, which loads the first URL through setUrl. Page script calls bridge methods to set the
 * toolbar, register lifecycle callback names and start order or payment flows, and native code
 * answers by loading "javascript:" URLs back into the same WebView. The flags isOpenNew, isOnTop
 * and isCheckOrder are shared across these paths and decide where links open and how back presses
 * and resumes behave. Bridge methods hand view changes to the main Looper instead of touching
 * views directly.
 */
package com.wellenor.modulestore.store;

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
import android.webkit.WebSettings;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.BitmapCallback;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.dialog.StorePayTypeDialog;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.ui.view.X5WebView;
import com.wellenor.base.ui.view.citypickerview.CityPickerView;
import com.wellenor.base.ui.view.citypickerview.model.CitysModel;
import com.wellenor.base.ui.view.citypickerview.model.DistrictsModel;
import com.wellenor.base.ui.view.citypickerview.model.ProvincesModel;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.CookieUtils;
import com.wellenor.base.utils.CropErrorHandler;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.MediaScanner;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.JsNavConfigModel;
import com.wellenor.basemodels.model.JsShareConfigModel;
import com.wellenor.basemodels.model.JsStoreNavButtonConfigModel;
import com.wellenor.basemodels.model.JsTipsConfigModel;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.functionpay.PayManager;
import com.wellenor.functionpay.h5pay.H5PayCallback;
import com.wellenor.modulestore.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商城Fragment
 */
public class StoreFragment extends BaseToolbarFragment implements StoreContract.View {

    /**
     * Injected through setPresenter and dereferenced without a null check in initUI,
     * finishActivity and several bridge methods, so it must be set before the view is built.
     */
    private StoreContract.Presenter presenter;

    /**
     * Assigned in initUI; setUrl, setImageToJs, runJSCallback and the other WebView calls all
     * assume initUI has already run.
     */
    private X5WebView webView;

    /**
     * Pending single-Uri callback from the older file chooser path; it holds a value only between
     * openFileChooserImpl and the moment a result is handed back.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Array form of the pending upload callback; where the single-Uri path delivers null, this one
     * delivers an empty array.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * Created in initUI with the activity context; both file chooser paths start their picking
     * through it.
     */
    private com.anlia.photofactory.a.a_2 photoFactory;           //图库选择

    /**
     * These three hold names of global page functions registered through the bridge; each is
     * invoked as window.<name>(' ') from onResume, onPause and onBackKeyDown, and a null value
     * means nothing is called.
     */
    private String onShowFun = null;    //h5 的onshow回调
    private String onHideFun = null;    //h5 的onhide回调
    private String onCloseFun = null;    //h5 的onclose回调

    /**
     * Written by setUrl together with each load it starts.
     */
    private String pageUrl = "";        //当前web页面的url地址
    /**
     * When true, openNew starts a new StoreActivity for each link; when false, links load inside
     * this WebView and back walks its history. The page sets it false through noOpenNew, and
     * resetNav sets it back to true on every page start, so a page that wants in-place navigation
     * must ask again after each load.
     */
    private boolean isOpenNew = true;   //是否支持打开新的webview 默认支持
    /**
     * Set by the bridge's isCloseWebView; once true, the next back press closes every store
     * activity instead of only this one.
     */
    private boolean isOnTop = false;   //是否完全结束全部webview

    /**
     * Becomes true when the payment dialog is shown, which makes onResume post event 205 and
     * onBackKeyDown release PayManager; openNew clears it when in-place navigation leaves for a
     * different URL.
     */
    private boolean isCheckOrder = false;
    /**
     * Cleared on the first onResume.
     */
    private boolean isFirstLoad = true;

    public StoreFragment() {
    }

    /**
     * Returns a fragment with no presenter attached; the caller must still call setPresenter
     * before the view is created.
     */
    public static StoreFragment newInstance() {
        return new StoreFragment();
    }


    @Override
    public void setPresenter(StoreContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * The success argument is ignored: the refresh layout is always told the refresh succeeded.
     */
    @Override
    public void refreshFinish(boolean success) {
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void showLoading(String msg) {
        showViewLoadingOnNormal(msg);
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    /**
     * Lets the presenter run its finish handling before the host pops itself; the cast means the
     * host activity must be a StoreActivity.
     */
    @Override
    public void finishActivity() {
        presenter.handleFinishAction();
        if (activityContext != null) {
            ((StoreActivity) activityContext).finishAndPop();
        }
    }

    /**
     * Closes the whole stack of store activities through the host; used when isOnTop was set by
     * the page.
     */
    public void finishActivityAndClear() {
        if (activityContext != null) {
            ((StoreActivity) activityContext).finishAllStoreActivity();
        }
    }

    /**
     * 销毁webview
     */
    public void destoryWebviewView() {
        // After destroy the WebView cannot load anything, so no other method here should be called
        // afterwards.
        webView.destroy();
    }

    @Override
    public void showToastMsg(String msg) {

    }

    /**
     * 设置导航栏按钮图片
     *
     * @param buttonModel
     */
    private void setToolbarBtn(final JsStoreNavButtonConfigModel buttonModel) {
        // Position "0" fills a left slot and "1" a right slot; an icon takes precedence over text,
        // and other positions are ignored. Action "0" navigates to ModuleRegistry.webUrl plus the
        // item's url, while action "1" calls the named global page function with no arguments. For
        // example {position:"1", icon:"...", action:"1", callbackName:"share"} shows btnRight1 and
        // a click runs javascript:share(). Buttons stay visible until resetNav hides them at the
        // next page start.
        if (null == buttonModel)
            return;

        if (buttonModel.getPosition().equals("0")) {
            //左1按钮
            if (buttonModel.getIcon() != null) {
                btnLeft1.setVisibility(View.VISIBLE);
                btnLeft1.setImageURI(buttonModel.getIcon());
                // The click handler captures buttonModel, so a later setNavButton for the same
                // slot replaces both the picture and the action.
                AsyncHelper.setOnDebouncedClick(btnLeft1, new AsyncHelper.ClickListener() {

                    @Override
                    public void onClick(View view) {
                        switch (buttonModel.getAction()) {
                            case "0":
                                // Links containing "bar_link" are loaded in the current WebView;
                                // every other link goes through openNew and so follows the
                                // isOpenNew setting.
                                if (buttonModel.getUrl().contains("bar_link")) {
                                    webView.loadUrl(ModuleRegistry.webUrl + buttonModel.getUrl());
                                } else {
                                    openNew(ModuleRegistry.webUrl + buttonModel.getUrl());
                                }
                                break;
                            case "1":
                                // Calls a global page function, e.g. callbackName "refresh"
                                // produces javascript:refresh().
                                webView.loadUrl("javascript:" + buttonModel.getCallbackName() + "()");
                                break;
                        }
                    }
                });
            } else if (buttonModel.getText() != null) {
                // Text buttons on the left use the back-text view rather than btnLeft1; the click
                // rules match the icon case.
                btnBackText.setVisibility(View.VISIBLE);
                btnBackText.setText(buttonModel.getText());
                AsyncHelper.setOnDebouncedClick(btnBackText, new AsyncHelper.ClickListener() {

                    @Override
                    public void onClick(View view) {
                        switch (buttonModel.getAction()) {
                            case "0":
                                if (buttonModel.getUrl().contains("bar_link")) {
                                    webView.loadUrl(ModuleRegistry.webUrl + buttonModel.getUrl());
                                } else {
                                    openNew(ModuleRegistry.webUrl + buttonModel.getUrl());
                                }
                                break;
                            case "1":
                                webView.loadUrl("javascript:" + buttonModel.getCallbackName() + "()");
                                break;
                        }
                    }
                });
            }
        } else if (buttonModel.getPosition().equals("1")) {
            //右边第一个按钮
            if (buttonModel.getIcon() != null) {
                // Right-side icon slot; same click rules as the left slot.
                btnRight1.setVisibility(View.VISIBLE);
                btnRight1.setImageURI(buttonModel.getIcon());
                AsyncHelper.setOnDebouncedClick(btnRight1, new AsyncHelper.ClickListener() {

                    @Override
                    public void onClick(View view) {
                        switch (buttonModel.getAction()) {
                            case "0":
                                if (buttonModel.getUrl().contains("bar_link")) {
                                    webView.loadUrl(ModuleRegistry.webUrl + buttonModel.getUrl());
                                } else {
                                    openNew(ModuleRegistry.webUrl + buttonModel.getUrl());
                                }

                                break;
                            case "1":
                                webView.loadUrl("javascript:" + buttonModel.getCallbackName() + "()");
                                break;
                        }
                    }
                });
            } else if (buttonModel.getText() != null) {
                // Right-side text buttons use btnTextRight3.
                btnTextRight3.setVisibility(View.VISIBLE);
                btnTextRight3.setText(buttonModel.getText());
                AsyncHelper.setOnDebouncedClick(btnTextRight3, new AsyncHelper.ClickListener() {

                    @Override
                    public void onClick(View view) {
                        switch (buttonModel.getAction()) {
                            case "0":
                                if (buttonModel.getUrl().contains("bar_link")) {
                                    webView.loadUrl(ModuleRegistry.webUrl + buttonModel.getUrl());
                                } else {
                                    openNew(ModuleRegistry.webUrl + buttonModel.getUrl());
                                }
                                break;
                            case "1":
                                webView.loadUrl("javascript:" + buttonModel.getCallbackName() + "()");
                                break;
                        }
                    }
                });
            }
        }
    }


    /**
     * 打开新的页面，固定通过这个方法打开新的webView
     *
     * @param url
     * @return
     */
    private boolean openNew(String url) {
        // Returns true when the URL was handled by a reload or a new StoreActivity, and false when
        // it was loaded in place; shouldOverrideUrlLoading uses false to fall back to default
        // handling. resetNav only posts its work to the main Looper, so isOpenNew is still false
        // when it is read below in this same call. Example: isOpenNew false and a URL different
        // from the current one clears isCheckOrder and loads in place, returning false.
        if (!isOpenNew) {
            resetNav();
            if (!url.equals(webView.getUrl())) {
                isCheckOrder = false;
            }
        }

        //如果是当前页面，则进行刷新处理
        if (url.equals(webView.getUrl())) {
            webView.reload();
            return true;
        }

        if (isOpenNew) {
            // The target URL travels to the new StoreActivity in the "url" extra.
            Intent intent = new Intent(activityContext, StoreActivity.class);
            intent.putExtra("url", url);
            activityContext.startActivity(intent);
            return true;
        } else {
            webView.loadUrl(url);
        }
        return false;
    }

    /**
     * 将bitmap对象保存到本地路径中
     *
     * @param bitmap
     */
    private void saveImageByBitmap(Bitmap bitmap) {
        // The folder comes from the "CK_PATH_PIC" setting, defaulting to the external storage
        // root; mkdir creates only the last folder level, and a missing parent makes the stream
        // below throw FileNotFoundException, which ends in the failure toast. Files are named by
        // timestamp with a .png suffix.
        File f = new File(AppConfig.getInstance().getValue("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()).toString());
        if (!f.exists()) {
            f.mkdir();
        }
        final File imageFile = new File(f, DateUtils.getTimestamp() + ".png");

        String msg = "";
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));

            try {
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws.
                bos.close();
            }
            msg = "图片成功保存到" + imageFile.getPath();
        } catch (FileNotFoundException e) {
            msg = "保存失败";
            e.printStackTrace();
        } catch (IOException e) {
            msg = "保存失败";
            e.printStackTrace();
        } finally {
            // The toast and media scan are posted to the main Looper so this method works from
            // whatever thread the download callback runs on.
            final String finalMsg = msg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activityContext, finalMsg, Toast.LENGTH_SHORT).show();
                    new MediaScanner(BaseApplication.AppContext, imageFile);              //保存之后刷新系统的图片库
                }
            });
        }
    }

    /**
     * Writes already-encoded image bytes unchanged, so formats such as animated GIF keep their
     * content; type becomes the file extension, e.g. "gif" gives "<timestamp>.gif". Folder
     * handling, toasts and media scanning follow saveImageByBitmap.
     */
    private void saveImageByBitmapGIF(byte[] bytes, String type) {

        File f = new File((AppConfig.getInstance().getValue("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()).toString()));
        if (!f.exists()) {
            f.mkdir();
        }
        final File imageFile = new File(f, DateUtils.getTimestamp() + "." + type);

        String msg = "";
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }

            msg = "图片成功保存到" + imageFile.getPath();
        } catch (FileNotFoundException e) {
            msg = "保存失败";
            e.printStackTrace();
        } catch (IOException e) {
            msg = "保存失败";
            e.printStackTrace();
        } finally {
            final String finalMsg = msg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activityContext, finalMsg, Toast.LENGTH_SHORT).show();

                    new MediaScanner(BaseApplication.AppContext, imageFile);              //保存之后刷新系统的图片库
                }
            });
        }
    }


    /**
     * Starts loading before recording pageUrl; the load itself runs asynchronously in the WebView.
     */
    @Override
    public void setUrl(String url) {
        webView.loadUrl(url);
        pageUrl = url;
    }

    /**
     * Goes through openNew, so the order page opens in a new activity or in place according to
     * isOpenNew.
     */
    @Override
    public void openCreateOrderPage(String url) {
        openNew(url);
    }


    /**
     * 显示支付页面
     */
    public void showPayDialog(final Map<String, String> params) {
        // Posted with runOnUiThread because it is called from the bridge's payOrder and builds
        // dialogs. The return URL is StoreApi.paySuccess, with "?type=" appended when the params
        // carry a non-empty type, e.g. type "2" gives paySuccess + "?type=2", and the pay callback
        // opens it through openNew.
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before any payment starts so that onResume and onBackKeyDown treat this page
                // as having a payment in progress.
                isCheckOrder = true;

                String url = StoreApi.paySuccess;

                String payType = params.get("type");
                if (!TextUtils.isEmpty(payType)) {
                    url += "?type=" + payType;
                }

                //设置支付回调
                PayManager payManager = PayManager.getInstance(activityContext);

                final String finalUrl = url;
                payManager.setCallback(new H5PayCallback() {
                    @Override
                    public void onReturnToStore() {
                        openNew(finalUrl);
                    }

                    @Override
                    public void onPayCancel() {

                    }
                });

                // The cost is compared as a string, so only exactly "0" skips the pay-type dialog;
                // "0.00" still shows it.
                if (params.get("cost").equals("0")) {
                    //0元订单
                    payManager.startPay(activityContext, params, "BuyGoods");
                } else {
                    //正常走默认流程
                    final boolean booleanValue = (Boolean) (AppConfig.getInstance().getValue("CK_IS_OPEN_H5PAY", false));

                    StorePayTypeDialog storePayTypeDialog = new StorePayTypeDialog(activityContext, new StorePayTypeDialog.PayTypeListener() {
                        @Override
                        public void onAlipaySelected() {
                            if (!booleanValue) {
                                payManager.startPay(activityContext, params, "AliPay_APP");
                            } else {
                                payManager.startPay(activityContext, params, "AliPay_WAP");
                            }
                            // After payment starts, the page's window.lockOrder() is called so the
                            // page can lock the order it just submitted.
                            webView.loadUrl("javascript:window.lockOrder()");
                        }

                        @Override
                        public void onWechatPaySelected() {

                            if (!booleanValue) {
                                payManager.startPay(activityContext, params, "WxPay_APP");
                            } else {
                                payManager.startPay(activityContext, params, "WxPay_JSAPI");
                            }
                            webView.loadUrl("javascript:window.lockOrder()");
                        }

                        @Override
                        public void onCodePaySelected() {
                            // Code payment uses the same channel whatever the H5 flag says.
                            payManager.startPay(activityContext, params, "CodePay");
                            webView.loadUrl("javascript:window.lockOrder()");
                        }

                        @Override
                        public void onQqPaySelected() {

                        }
                    }, !booleanValue);
                    storePayTypeDialog.show();
                }
            }
        });
    }


    /**
     * Any refresh trigger simply reloads the current page.
     */
    @Override
    protected void onDataRefresh(boolean pull, boolean isFresh) {
        webView.reload();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_store;
    }

    /**
     * Order matters: the WebView is looked up and configured, the bridge and listeners are
     * attached, and presenter.onInitView runs last so the first URL it loads finds everything in
     * place.
     */
    @Override
    protected void initUI(final View view) {
        // Default title; pages replace it through setNav.
        tvTitle.setText("小卖部");

        // Pull-to-refresh is turned off, so refreshes come only from code that calls the refresh
        // layout directly.
        refreshLayout.setEnableRefresh(false);

        photoFactory = new com.anlia.photofactory.a.a_2(activityContext);

        webView = view.findViewById(R.id.x5webview_store);
        // Script must be enabled for the bridge and for every "javascript:" URL this class loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // App cache lives in the application's cache folder and is capped at 8 * 1024 * 1024 =
        // 8,388,608 bytes; database storage uses the private "databases" folder.
        String appCacheDir = BaseApplication.AppContext.getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCacheMaxSize((8 * 1024 * 1024));
        String databaseCacheDir = getContext().getDir("databases", Context.MODE_PRIVATE).getPath();

        webView.getSettings().setDatabasePath(databaseCacheDir);
        webView.getSettings().setSaveFormData(true);

        // Compatibility mode lets an https page load some http subresources such as images.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.getSettings().setLoadWithOverviewMode(true);

        //设置 appcache路径
        webView.getSettings().setAppCachePath(appCacheDir);


        // A fixed text zoom keeps page text at 100% regardless of the system font scale.
        webView.getSettings().setTextZoom(100); //将当前屏幕的刻度调成100%
        webView.setBackgroundColor(0);//将webview设置成透明
        webView.getBackground().setAlpha(0);
        // WebView timers are paused and resumed for all WebViews in the process, so this restarts
        // them in case another screen paused them.
        webView.resumeTimers();

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The bridge becomes visible to page script as window.phoneListener.
        webView.addJavascriptInterface(new StoreJsBridge(activityContext), "phoneListener");
        // Only image hits are handled; the listener always returns false so default long-press
        // handling still runs, and any exception is caught so a long press never crashes.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    X5WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    String extra;

                    int type = hitTestResult.getType();
                    switch (type) {
                        case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        case WebView.HitTestResult.IMAGE_TYPE:
                            // The hit extra holds either a data URL or an ordinary image URL,
                            // which the confirm handler below tells apart.
                            extra = hitTestResult.getExtra();
                            new CommonDialog(activityContext, "", "是否保存该图片？", "是", "否", true, new CommonDialog.Callback() {

                                @Override
                                public void onConfirm(CommonDialog dialog) {
                                    byte[] bytes;
                                    // Data URLs are decoded locally. Tracing
                                    // "data:image/gif;base64,AAAA": the payload after "base64," is
                                    // "AAAA", and the text between "data:image/" and ";base64," is
                                    // "gif", which becomes the extension.
                                    if (extra.contains(";base64,") && extra.contains("data:image/")) {
                                        String base64;
                                        if (extra.split(";base64,").length > 1)
                                            base64 = extra.split("base64,")[1];
                                        else
                                            base64 = "";

                                        if (base64.equals(""))
                                            return;

                                        String type;
                                        if (extra.split(";base64,")[0].split("data:image/").length > 1)
                                            type = extra.split(";base64,")[0].split("data:image/")[1];
                                        else
                                            type = "";

                                        // An empty type, or one with a slash or backslash, is
                                        // replaced by "png" so the type can never add a folder to
                                        // the file name.
                                        if (type.equals("") || type.contains("/") || type.contains("\\"))
                                            type = "png";

                                        // Payload text that is not valid Base64 makes the save
                                        // stop without a message.
                                        try {
                                            bytes = Base64.decode(base64, Base64.DEFAULT);
                                        } catch (IllegalArgumentException e) {
                                            return;
                                        }
                                        saveImageByBitmapGIF(bytes, type);
                                    } else {
                                        // Other URLs are downloaded and decoded to a Bitmap, then
                                        // re-encoded as PNG, so these images always get a .png
                                        // name.
                                        HttpManager.newRequest(extra)
                                                .build()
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
                                public void onCancel(CommonDialog dialog) {

                                }
                            }).show();

                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Shows the page's alert text in a one-button dialog; returning true means the
            // JsResult must be settled, which both dialog callbacks do.
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, final JsResult jsResult) {
                CommonDialog commonDialog = new CommonDialog(activityContext, "提示", s1, "确定", "", false, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        jsResult.confirm();
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                        jsResult.cancel();
                    }
                });
                // Blocks closing by an outside tap, so the dialog ends through its buttons, which
                // settle the JsResult.
                commonDialog.setCanceledOnTouchOutside(false);
                commonDialog.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, final JsResult jsResult) {
                // The two buttons map to confirm and cancel, which the page receives as true or
                // false from confirm().
                CommonDialog commonDialog = new CommonDialog(activityContext, "提示", s1, "确定", "取消", true, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        jsResult.confirm();
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                        jsResult.cancel();
                    }
                });
                commonDialog.setCanceledOnTouchOutside(false);
                commonDialog.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            // Older single-file chooser entry point; the accept type and capture hints are not
            // used.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true takes ownership of filePathCallback, which
                // openFileChooserImplForAndroid5 must then complete.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Cookies for the starting URL are synced on every page start.
                CookieUtils.syncCookies(StoreFragment.this.webView.getContext(), s);    //同步web页面的cookie

                super.onPageStarted(webView, s, bitmap);

                // Each page start clears the toolbar buttons, restores isOpenNew and swipe, and
                // hides the keyboard, so each page must declare its own navigation state again.
                resetNav();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                // Stops any refresh indicator once the page has finished loading.
                if (refreshLayout.isRefreshing()) {
                    refreshFinish(true);
                }
            }

            // Runs for every resource the page loads, so the network check and the localStorage
            // write repeat per resource. The user id comes from the "clientid" setting, default 0;
            // for example 1234 writes localStorage.setItem('userID','1234').
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_neterror)).show();
                        }

                        //把用户id写入页面的localStorage
                        String userIdScript = "javascript:window.localStorage.setItem('userID','"
                                + AppConfig.getInstance().getValue("clientid", 0) + "')";
                        view.loadUrl(userIdScript);
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // The external check runs first: any http or https URL that
                // ModuleRegistry.isAppPage rejects goes to the system browser, even if it contains
                // "bar_link".
                if ((s.startsWith("http://") || s.startsWith("https://")) && !ModuleRegistry.isAppPage(s)) {
                    JumpHelper.openBrowser(activityContext, s);
                    return true;
                } else if (s.contains("bar_link")) {
                    // bar_link URLs are loaded explicitly in this WebView before the default
                    // handling result is returned.
                    webView.loadUrl(s);
                    return super.shouldOverrideUrlLoading(webView, s);
                } else {
                    if (s.startsWith("http://") || s.startsWith("https://")) {
                        // App pages go through openNew; when it returns false the page was already
                        // loaded in place, so default handling is returned.
                        boolean isLoaded = openNew(s);
                        if (!isLoaded) {
                            return super.shouldOverrideUrlLoading(webView, s);
                        }
                        return true;
                    }
                    // Non-http schemes fall through to default handling.
                    return super.shouldOverrideUrlLoading(webView, s);
                }
            }
        });

        // Clears the current page's navigation state before the WebView goes back, so buttons from
        // the left page do not remain.
        webView.setiPreGoBackCall(new X5WebView.PreGoBackCallback() {
            @Override
            public void onPreGoBack() {
                resetNav();
            }
        });


        presenter.onInitView();
    }

    /**
     * 设置导航
     */
    private void resetNav() {
        // All work is posted to the main Looper, so callers on any thread may use it and the
        // effects apply later. Buttons and isOpenNew are reset before the activity check, so they
        // reset even while the activity is finishing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                btnTextRight3.setVisibility(View.GONE);
                btnBackText.setVisibility(View.GONE);
                btnLeft1.setVisibility(View.GONE);
                btnRight1.setVisibility(View.GONE);
                btnRight2.setVisibility(View.GONE);

                isOpenNew = true;

                if (activityContext == null || activityContext.isFinishing()) {
                    return;
                }
                ((StoreActivity) activityContext).setSwipeEnabled(true);


                //每次跳转新的页面都自动隐藏键盘
                try {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus can be null when nothing has focus; the resulting exception
                    // is caught and ignored.
                    imm.hideSoftInputFromWindow(activityContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Stores the callback, then each of the three handler overrides hands back exactly one value,
     * null or the picked Uri, and clears the field so a later chooser starts clean.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;

        photoFactory.b().a(new com.anlia.photofactory.a.a_2.a_3() {
            @Override
            public void a() {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }

            @Override
            public void a(com.anlia.photofactory.c.a_2 factoryEntity) {
                Uri imageUri = factoryEntity.a(new com.anlia.photofactory.c.a_2.a_3() {
                    @Override
                    public void a(String s, Exception e) {
                        // Errors reported while building the Uri are shown to the user; the outer
                        // handler still delivers whatever Uri results.
                        CropErrorHandler.showCropError(s);
                    }
                }).b();

                mUploadMessage.onReceiveValue(imageUri);
                mUploadMessage = null;
            }

            @Override
            public void a(String s) {
                CropErrorHandler.showCropError(s);
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        });
    }


    /**
     * Same flow as openFileChooserImpl, but results are arrays: an empty array instead of null,
     * and the picked Uri wrapped in a one-element array.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;

        photoFactory.b().a(new com.anlia.photofactory.a.a_2.a_3() {
            @Override
            public void a() {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                mUploadMessageForAndroid5 = null;
            }

            @Override
            public void a(com.anlia.photofactory.c.a_2 factoryEntity) {
                Uri imageUri = factoryEntity.a(new com.anlia.photofactory.c.a_2.a_3() {
                    @Override
                    public void a(String s, Exception e) {
                        CropErrorHandler.showCropError(s);
                    }
                }).b();

                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{imageUri});
                mUploadMessageForAndroid5 = null;
            }

            @Override
            public void a(String s) {
                CropErrorHandler.showCropError(s);
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                mUploadMessageForAndroid5 = null;
            }
        });
    }


    @Override
    public void setImageToJs(String path) {
        // The path is passed as a single-quoted string, e.g. "/sdcard/a.jpg" gives
        // javascript:_setImgDom('/sdcard/a.jpg').
        webView.loadUrl("javascript:_setImgDom(" + "'" + path + "'" + ")");
    }

    /**
     * The toolbar back button never requests a clean back, so in-place history is walked first.
     */
    @Override
    protected void backBtnPress() {
        onBackKeyDown(false);
    }

    /**
     * 处理手机与虚拟键的back返回
     */
    public boolean onBackKeyDown(boolean isCleanBack) {
        // Order: the page's onClose callback fires first; with no activity it returns false; in
        // in-place mode with history and no clean-back request it goes back one page; otherwise it
        // releases PayManager if a payment dialog was shown and closes either the whole store
        // stack or this activity. Example: isOpenNew false, two history entries, isCleanBack false
        // gives goBack and the activity stays.
        if (onCloseFun != null) {
            webView.loadUrl("javascript:window." + onCloseFun + "(' ')");
        }

        if (activityContext == null) {
            return false;
        }

        if (!isOpenNew && webView.canGoBack() && !isCleanBack) {
            webView.goBack();
            return true;
        }

        if (isCheckOrder) {
            PayManager.release();
        }

        if (isOnTop) {
            finishActivityAndClear();
        } else {
            finishActivity();
        }
        return true;
    }

    @Override
    public void runJSCallback(String callBackFun, String code, String data) {
        // All three values are passed as single-quoted strings to window._runCallBack, e.g.
        // ('cb','0','ok').
        webView.loadUrl("javascript:window._runCallBack('" + callBackFun + "','" + code + "','" + data + "')");
    }

    @Override
    public void cancelOrder() {

    }

    /**
     * The page's onShow function runs on every resume, not only the first.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (onShowFun != null) {
            webView.loadUrl("javascript:window." + onShowFun + "(' ')");
        }

        isFirstLoad = false;
        // While a payment is pending, every resume posts event 205 so listeners can react after
        // returning from the payment app.
        if (isCheckOrder) {
            EventSender.postEvent(205);
        }

    }

    /**
     * The page's onHide function runs on every pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (onHideFun != null) {
            webView.loadUrl("javascript:window." + onHideFun + "(' ')");
        }
    }

    @Override
    public void loadMoreFinish(boolean success, boolean hasMore) {

    }

    /**
     * 修改导航栏的颜色
     *
     * @param color
     */
    private void changeToolbarColor(final int color) {
        // Posted to the main Looper because bridge callers may not be on it; the catch absorbs
        // failures from the StoreActivity cast or views that are not yet available.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    toolbarView.setBackgroundColor(color);
                    ((StoreActivity) activityContext).setStatusBarColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onFBEventComming(EventMessage message) {

    }


    /**
     * StoreJsBridge提供js操作
     */
    private class StoreJsBridge extends com.wellenor.base.jsbridge.JsBridge {


        /**
         * Needs StoreFragment.this.webView already assigned, which initUI does before creating the
         * bridge.
         */
        public StoreJsBridge(Context context) {
            super(context, StoreFragment.this.webView);
        }

        @Override
        public void sendShareResult(String callBackFun, JsShareConfigModel shareConfig) {

            String jsonString = JsonUtils.toJson(shareConfig);
            webView.loadUrl("javascript:" + callBackFun + "(" + jsonString + ")");

        }

        @JavascriptInterface
        public void setNavColor(String color) {
            try {
                int iColor = Color.parseColor(color);
                changeToolbarColor(iColor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


        @Override
        @JavascriptInterface
        public void showLoading(String message) {
            if (activityContext.isFinishing()) {
                return;
            }
            JsTipsConfigModel jsTipsConfigModel = JsonUtils.fromJsonModel(message, JsTipsConfigModel.class);
            Log.d("storeTAG", "文字：" + jsTipsConfigModel.getMessage());
            StoreFragment.this.showLoading(jsTipsConfigModel.getMessage());
        }

        @Override
        @JavascriptInterface
        public void hideLoading() {
            if (activityContext.isFinishing()) {
                return;
            }
            StoreFragment.this.showNormal();
        }

        @JavascriptInterface
        public void setNav(String color, final String titleText) {
            if (color != null && !color.equals("")) {
                try {
                    int iColor = Color.parseColor(color);
                    changeToolbarColor(iColor);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            if (titleText != null && !titleText.equals("")) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        tvTitle.setText(titleText);
                    }
                });
            }
        }

        @JavascriptInterface
        public void noOpenNew() {
            isOpenNew = false;        //设置成链接不打开新的界面
        }

        @JavascriptInterface
        public void noOpenNew(int noNewPage) {
            isOpenNew = noNewPage != 1;  //1:不打开新的 其他:打开新的
        }

        @JavascriptInterface
        public void setNav(String json) {

            if (json != null) {

                final JsNavConfigModel navConfig = JsonUtils.fromJsonModel(json, JsNavConfigModel.class);

                if (navConfig.getColor() != null && !navConfig.getColor().equals("")) {
                    try {
                        int iColor = Color.parseColor(navConfig.getColor());
                        changeToolbarColor(iColor);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                if (navConfig.getTitle() != null && !navConfig.getTitle().equals("")) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            tvTitle.setText(navConfig.getTitle());
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void setNavButton(final String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Type listType = new TypeToken<ArrayList<JsStoreNavButtonConfigModel>>() {
                    }.getType();
                    List<JsStoreNavButtonConfigModel> list = new Gson().fromJson(json, listType);

                    if (list != null && list.size() > 0) {
                        for (JsStoreNavButtonConfigModel item : list) {
                            setToolbarBtn(item);
                        }
                    }
                }
            });
        }


        @JavascriptInterface
        public void goBackToPrePage() {
            StoreFragment.this.finishActivity();
        }

        @JavascriptInterface
        public void isCloseWebView() {
            if (activityContext != null) {
                ((StoreActivity) activityContext).clearAllWithoutTop();
            }
            isOnTop = true;
        }

        @JavascriptInterface
        public void isCloseGesture(boolean gesture) {
            if (activityContext != null) {
                if (gesture) {
                    ((StoreActivity) activityContext).setSwipeEnabled(false);
                } else {
                    ((StoreActivity) activityContext).setSwipeEnabled(true);
                }
            }
        }

        @JavascriptInterface
        public void cancelOrder(String params) {
            Map<String, String> jsonMap = new HashMap<>();

            if (params != null && !params.equals("")) {
                Type listType = new TypeToken<Map<String, String>>() {
                }.getType();
                jsonMap = new Gson().fromJson(params, listType);
            }

            String json = "" + AppConfig.getInstance().getValue("gUser", "");
            UserModel userModel = new Gson().fromJson(json, UserModel.class);

            jsonMap.put("uid", AppConfig.getInstance().getValue("clientid", 0) + "");
            jsonMap.put("pwd", userModel.getPassword());

            final Map<String, String> orderParams = jsonMap;

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new CommonDialog(activityContext, "提示", "真的要取消订单吗？", "去意已决", "再想想", true, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            presenter.cancelOrderRequest(orderParams);
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {

                        }
                    }).show();
                }
            });
        }


        @JavascriptInterface
        public void createOrder(String params) {
            Map<String, String> jsonMap = new HashMap<>();

            if (params != null && !params.equals("")) {
                Type listType = new TypeToken<Map<String, String>>() {
                }.getType();
                jsonMap = new Gson().fromJson(params, listType);
            }

            String json = "" + AppConfig.getInstance().getValue("gUser", "");
            UserModel userModel = new Gson().fromJson(json, UserModel.class);

            jsonMap.put("uid", AppConfig.getInstance().getValue("clientid", 0) + "");
            jsonMap.put("pwd", userModel.getPassword());

            presenter.createOrder(jsonMap);
        }


        /**
         * Read and written only on the main thread, so repeated selectArea calls show at most one
         * picker; it is cleared when the picker is dismissed.
         */
        private boolean pickerShowing = false;

        @JavascriptInterface
        public void selectArea() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (pickerShowing) {
                        return;
                    }

                    CityPickerView cityPickerView = new CityPickerView.Builder(activityContext)
                            .textSize(18)
                            .titleTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.commonTitleText))
                            .dialogBackgroundColor(ResUtils.getColor(BaseApplication.AppContext, R.color.commonContentBackground))
                            .textColor(ResUtils.getColor(BaseApplication.AppContext, R.color.commonTitleText))
                            .provinceCyclic(true)
                            .cityCyclic(false)
                            .districtCyclic(false)
                            .visibleItemsCount(7)
                            .itemPadding(10)
                            .dialogStyle(R.style.DialogStyle)
                            .build();
                    cityPickerView.show();
                    // Set right after show, within the same main-thread task, so a second queued
                    // call sees it.
                    pickerShowing = true;

                    cityPickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                        @Override
                        public void onSelected(ProvincesModel province, CitysModel city, DistrictsModel district) {

                            String provinceResult = "";
                            String cityResult = "";
                            String districtResult = "";
                            if (province != null) {
                                provinceResult = province.getName();
                            }

                            if (city != null) {
                                cityResult = city.getName();
                            }

                            if (district != null) {
                                districtResult = district.getName();
                            }

                            String url;
                            url = "javascript:window._setArea('" + provinceResult + "','" + cityResult + "','" + districtResult + "')";
                            webView.loadUrl(url);

                            Log.d("地址调试：", districtResult);
                        }

                        @Override
                        public void onDismiss() {
                            pickerShowing = false;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        }


        @JavascriptInterface
        public void payOrder(String params) {

            Map<String, String> jsonMap = new HashMap<>();

            if (params != null && !params.equals("")) {
                Type listType = new TypeToken<Map<String, String>>() {
                }.getType();
                jsonMap = new Gson().fromJson(params, listType);
            }

            String json = "" + AppConfig.getInstance().getValue("gUser", "");
            UserModel userModel = new Gson().fromJson(json, UserModel.class);
            jsonMap.put("user_id", AppConfig.getInstance().getValue("clientid", 0) + "");
            showPayDialog(jsonMap);
        }


        @JavascriptInterface
        public void selectImg() {
            presenter.showImagePicker(context);
        }


        @JavascriptInterface
        public void onShow(String tempdata) {
            onShowFun = tempdata;
        }

        @JavascriptInterface
        public void onHide(String tempdata) {
            onHideFun = tempdata;
        }

        @JavascriptInterface
        public void onClose(String tempdata) {
            onCloseFun = tempdata;
        }

    }


}
