/*
 * Shows a campaign web page in an X5WebView and connects its JavaScript to native features. The
 * presenter is started at the end of initUI and hands the page address back through setUrl, which
 * loads it and records the host used to decide which links open outside the app. Page scripts call
 * the JsBridge exposed as "phoneListener" to pick images, share, recolour the toolbar, set the
 * title and close the screen. Long-pressing an image offers to save it as a JPEG. File-chooser
 * callbacks from the page are held in fields until onActivityResult answers them, after the
 * presenter has seen the same result.
 */
package com.valvofen.Bee.module.campaign.campaignpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velnelor.commonutils.FileNameUtils;
import com.velnelor.okhttputils.c.c;
import com.velnelor.okhttputils.c.e;
import com.velnelor.okhttputils.g.d;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.constants.ApiConstants;
import com.valvofen.Bee.prefs.PrefsManager;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.X5WebView;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.customview.dialog.RewardDialog;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.jsbridge.BaseJsBridge;
import com.valvofen.Bee.utils.TrackHelper;
import com.valvofen.Bee.utils.Navigator;
import com.valvofen.Bee.utils.MediaScanner;
import com.valvofen.Bee.utils.ShareHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the view half of CampaignPageContract. The presenter arrives through setPresenter, and
 * the page URL arrives through setUrl.
 */
public class CampaignPageFragment extends BaseToolbarFragment implements CampaignPageContract.CampaignPageView{

    /**
     * Must be set through setPresenter before initUI runs, since initUI ends by calling
     * presenter.start().
     */
    private CampaignPageContract.CampaignPagePresenter presenter;
    /**
     * Set only by setUrl and read by shouldOverrideUrlLoading as the reference host for in-app
     * navigation.
     */
    private String url;

    /**
     * Takes no arguments; the page address reaches the fragment later through setUrl.
     */
    public static CampaignPageFragment newInstance() {
        return new CampaignPageFragment();
    }

    private X5WebView webView;
    private View toolbarView;

    @Override
    protected void initUI(View layout) {

        toolbarView = layout.findViewById(R.id.bg_widget_toolbar);

        // Default title. The page can replace it through the bridge's setNav.
        tvTitle.setText("学习助手");

        webView = (X5WebView) layout.findViewById(R.id.webview_campaign_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setAppCacheEnabled(true);
        // Cache limit of 1024 * 1024 * 8 = 8,388,608 bytes (8 MiB).
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = App.AppContext.getCacheDir().getAbsolutePath();
        // Mode 0 is Context.MODE_PRIVATE, so the database directory is private to the app.
        String databaseCacheDir = getContext().getDir("databases", 0).getPath();

        webView.getSettings().setDatabasePath(databaseCacheDir);
        webView.getSettings().setSaveFormData(true);

        // mixed content: passive images only, no scripts
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setTextZoom(100);
        // Restarts JavaScript timers so the page's scripts run from the moment it loads.
        webView.resumeTimers();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Page scripts reach the bridge as window.phoneListener. Only its @JavascriptInterface
        // methods can be called from the page.
        webView.addJavascriptInterface(new JsBridge(activityContext), "phoneListener");

        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override

            public boolean onLongClick(View v) {

                try {

                    X5WebView.HitTestResult result = webView.getHitTestResult();

                    int type = result.getType();

                    // Only image hits (a plain image or an image inside a link) offer the save
                    // dialog. For these hits getExtra() holds the image source.
                    if (type == X5WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ||

                            type == X5WebView.HitTestResult.IMAGE_TYPE) {

                        final String extra = result.getExtra();

                        new ConfirmDialog(activityContext, "", "是否保存该图片？", "是", "否", true, new ConfirmDialog.ConfirmDialogListener() {

                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                // Handles inline data URIs. For "data:image/png;base64,AAAA" the
                                // text after "base64," is "AAAA", which is decoded to bytes and
                                // then to a Bitmap. If nothing follows the marker, byteString
                                // stays empty and nothing is saved.
                                if (extra.contains("base64,")) {
                                    String[] split = extra.split("base64,");
                                    String byteString = "";

                                    if (split.length > 1) {
                                        byteString = extra.split("base64,")[1];
                                    }

                                    if (!byteString.equals("")) {
                                        byte[] decode = Base64.decode(byteString, Base64.DEFAULT);
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                        saveImageByBitmap(bitmap);
                                    }
                                } else {
                                    // Any other source is treated as a URL and passed to the
                                    // okhttputils a_2.a call. The Bitmap delivered to the
                                    // overridden a(Bitmap, Call, Response) is then saved.
                                    d getRequest = (d) com.velnelor.okhttputils.a_2.a(extra).b();
                                    getRequest.a(new c() {
                                        @Override
                                        public void a(Bitmap bitmap, Call call, Response response) {
                                            saveImageByBitmap(bitmap);
                                        }

                                        @Override
                                        public void a(Call call, Response response, Exception e) {
                                            super.a(call, response, e);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancel(ConfirmDialog dialog) {

                            }
                        }).show();

                        }

                } catch (Exception e) {

                    // Any failure while reading the hit result is only logged, so a long press
                    // never crashes the page.
                    e.printStackTrace();

                }

                // Returning false leaves the long click unconsumed, so the WebView's default
                // long-press handling still runs.
                return false;

            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, final JsResult jsResult) {

                // Replaces the browser alert with a native dialog whose only button confirms. The
                // dialog's onCancel path cancels the JsResult instead.
                ConfirmDialog dialog = new ConfirmDialog(activityContext, "提示", s1, "确定", "", false, new ConfirmDialog.ConfirmDialogListener() {

                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        jsResult.confirm();
                    }

                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        jsResult.cancel();
                    }
                });

                // Blocking outside touches means the dialog can only be closed through its own
                // buttons, which release the JsResult.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                // Returning true tells the WebView the alert is handled here. The page's script
                // stays blocked until jsResult.confirm() or cancel() is called.
                return true;
            }

            @Override

            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                // Older single-file upload path. Its result arrives under FILECHOOSER_RESULTCODE
                // in onActivityResult.
                openFileChooserImpl(uploadMsg);

            }

            @Override

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // Returning true commits to answering filePathCallback exactly once, which
                // onActivityResult does under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                String host = Uri.parse(s).getHost();
                if ((s.startsWith("http://") || s.startsWith("https://"))
                        && (host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost()))) {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onLoadResource(final WebView webView, String s) {
                super.onLoadResource(webView, s);
                // Runs on every resource load, posted to the main looper because loadUrl is called
                // on the WebView. It writes the stored clientid (0 when none is stored) into the
                // page's sessionStorage under "userID", so scripts can read it after any
                // navigation.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String js = "javascript:window.sessionStorage.setItem('userID','" + PrefsManager.getInstance().get("clientid", 0) + "')";
                        webView.loadUrl(js);
                    }
                });
            }
        });

        presenter.start();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the folder from the "CK_PATH_PIC"
     * preference, which defaults to the external storage root. The file name comes from
     * FileNameUtils.newName(). The result toast and the MediaScanner call are posted to the main
     * looper, so the method can be called from any thread.
     */
    private void saveImageByBitmap(final Bitmap bitmap){

        String s = (String) PrefsManager.getInstance().get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath());
        File file = new File(s);
        if(!file.exists()){
            // mkdir creates only the last folder in the path, so the parent folders must already
            // exist.
            file.mkdir();
        }

        final File fileName = new File((String) PrefsManager.getInstance().get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()) + File.separator + FileNameUtils.newName() + ".jpg");

        String resultString = "";
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileName));
            // The inner finally closes the stream even when compress or flush throws. The
            // IOException is then reported by the outer catch.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }

            resultString = "图片成功保存到" + fileName.getAbsolutePath();

        }catch (FileNotFoundException e) {
            resultString = "保存失败";
            e.printStackTrace();
        }catch (IOException e){
            resultString = "保存失败";
            e.printStackTrace();
        }finally {
            final String finalResultString = resultString;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activityContext, finalResultString, Toast.LENGTH_SHORT).show();
                    new MediaScanner(App.AppContext, fileName);
                }
            });
        }
    }

    /**
     * Pending callback from openFileChooser. It is held until onActivityResult answers it and is
     * then set back to null.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser, handled the same way but answered with a Uri array.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes 1 and 2 let onActivityResult tell the two chooser paths apart.
     */
    public final static int FILECHOOSER_RESULTCODE=1;

    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage=uploadMsg;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);

        i.addCategory(Intent.CATEGORY_OPENABLE);

        i.setType("image/*");

        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {

        mUploadMessageForAndroid5=uploadMsg;

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);

        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);

        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);

        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);

        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * Posts to the main looper because view and window changes must happen on the UI thread, and
     * the bridge callers may run on another thread. Exceptions are logged, for example when the
     * fragment is already detached and getActivity() returns null.
     */
    private void changeToolbarColor(final int color){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try{
                    toolbarView.setBackgroundColor(color);
                    // setStatusBarColor and setNavigationBarColor exist from API 21, and the
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag is needed for those colours to show.
                    if (Build.VERSION.SDK_INT >= 21) {
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        getActivity().getWindow().setStatusBarColor(color);
                        getActivity().getWindow().setNavigationBarColor(color);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setImageToJs(String imagePath) {
        // Calls the page's _setImgDom with the path inside single quotes. For "/sdcard/a.jpg" the
        // WebView runs javascript:_setImgDom('/sdcard/a.jpg').
        webView.loadUrl("javascript:_setImgDom('" + imagePath + "')");
    }

    @Override
    public void startActivityResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Receives calls from page scripts through window.phoneListener. It also gets onJsCallback
     * from BaseJsBridge with a callback name and a success flag.
     */
    private class JsBridge extends BaseJsBridge {

        public JsBridge(Context context) {
            super(context);
        }

        @Override
        public void onJsCallback(String s, boolean success) {

            // On success, "newTermCallback" starts the reward request. Any other name is run as a
            // page function with no arguments, so "onShared" becomes javascript:onShared().
            if(success){
                if(s.equals("newTermCallback")){
                    TrackHelper.track(14);
                    // Records tracking event 14, then passes the key "uid" with the stored
                    // clientid (0 if none) to the request built for NEW_TERM_REWARD_URL.
                    com.velnelor.okhttputils.g.g postRequest = (com.velnelor.okhttputils.g.g) com.velnelor.okhttputils.a_2.b(ApiConstants.NEW_TERM_REWARD_URL).a("uid", "" + PrefsManager.getInstance().get("clientid", 0), new boolean[0]);
                    postRequest.a(new e() {
                        @Override
                        protected void b(String responseBody, Call call, Response response) {

                            new RewardDialog(JsBridge.this.context, new RewardDialog.RewardListener(){

                                @Override
                                public void onReward() {
                                    Navigator.openPage(activityContext,1694308);
                                }

                            }).showDialog();

                        }

                        @Override
                        protected void a(String responseBody, Call call, Response response, String exceptionStr) {

                        }

                        @Override
                        protected void a(String exceptionStr, Call call, Response response, Exception e) {

                        }

                        @Override
                        protected void b(Call call, Response response, Exception e) {

                        }
                    });
                }else{
                    webView.loadUrl("javascript:" + s + "()");
                }
            }else{
                // A failed newTermCallback shows a toast telling the user to share first. Failures
                // for other names are ignored.
                if(s.equals("newTermCallback")){
                    Toast.makeText(activityContext,"要分享成功后才能领取红包喔！",Toast.LENGTH_SHORT).show();
                }
            }
        }

        @JavascriptInterface
        public void selectImg(){
            // The presenter opens the image picker. Its result later reaches
            // presenter.handleActivityResult, and the chosen path can come back through
            // setImageToJs.
            presenter.selectImage(context);
        }

        @JavascriptInterface
        public void shareOut(String channel, String title,String contents, String url, int type){
            // type selects the platform: 1 WechatMoments, 2 QZone, 3 SinaWeibo, 4 QQ, 5 Wechat.
            // Any other value shares nothing.
            if(type == 1)
                ShareHelper.share(context, WechatMoments.NAME, ShareHelper.ShareType.JsBridge, channel, title, contents, url, null);
            else if(type == 2)
                ShareHelper.share(context, QZone.NAME, ShareHelper.ShareType.JsBridge, channel, title, contents, url, null);
            else if(type == 3)
                ShareHelper.share(context, SinaWeibo.NAME, ShareHelper.ShareType.JsBridge, channel, title, contents, url, null);
            else if(type == 4)
                ShareHelper.share(context, QQ.NAME, ShareHelper.ShareType.JsBridge, channel, title, contents, url, null);
            else if(type == 5)
                ShareHelper.share(context, Wechat.NAME, ShareHelper.ShareType.JsBridge, channel, title, contents, url, null);
        }

        @JavascriptInterface
        public void setNavColor(String color){
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named colour and throws
            // IllegalArgumentException otherwise. For example, "#FF0000" becomes 0xFFFF0000.
            int colorInt = Color.parseColor(color);
            changeToolbarColor(colorInt);
        }

        @JavascriptInterface
        public void setNav(String color, final String title){
            // Colour and title are applied independently. A null or empty value leaves that part
            // unchanged.
            if(color != null && !color.equals("")){
                int colorInt = Color.parseColor(color);
                changeToolbarColor(colorInt);
            }

            if(title != null && !title.equals("")){
                // The title is set on the main looper because TextView changes must happen on the
                // UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        tvTitle.setText(title);
                    }
                });

            }
        }

        @JavascriptInterface
        public void goBackToPrePage(){
            finishActivity();
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_campaign_web;
    }

    @Override
    protected void onEventComming(BusEvent event) {

    }

    @Override
    public void setUrl(String url) {
        // The host of this address becomes the reference for shouldOverrideUrlLoading.
        this.url = url;
        webView.loadUrl(url);
    }

    @Override
    protected void backBtnPress() {
        onBackKeyDown();
    }

    /**
     * Returns true only when the WebView stepped back through its history. With no history it
     * finishes the activity and returns false, and with no activity attached it does nothing and
     * returns false.
     */
    public boolean onBackKeyDown() {
        if(getActivity() != null){
            if(webView.canGoBack()){

                webView.goBack();

                return true;
            }else{
                finishActivity();
            }
        }
        return false;
    }

    @Override
    public void setPresenter(CampaignPageContract.CampaignPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The presenter sees every result first, including its own request codes. The file-chooser
        // codes are handled only after that.
        presenter.handleActivityResult(getActivity(), requestCode, resultCode, intent);

        if(requestCode==FILECHOOSER_RESULTCODE){

            if (null == mUploadMessage)
                return;

            // A cancelled pick or a missing intent hands null to the legacy callback.
            Uri result=intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode==FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {

            if (null == mUploadMessageForAndroid5)

                return;

            // On this path a cancelled pick is answered with an empty array rather than null. A
            // chosen file is answered with a one-element array.
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();

            if (result != null) {

                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});

            } else {

                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});

            }

            // Cleared so that each chooser callback is answered only once, and the next chooser
            // request starts without a stale callback.
            mUploadMessageForAndroid5 = null;
        }

    }

    @Override
    public void finishActivity() {
        // Finishes the host activity through activityContext. It serves the toolbar back button,
        // the page's goBackToPrePage and back with no history.
        activityContext.finish();
    }
}
