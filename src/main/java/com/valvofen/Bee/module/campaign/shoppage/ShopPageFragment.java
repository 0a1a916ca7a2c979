/*
 * Shows a shop web page in an X5WebView and exposes a JavaScript bridge that lets the page share
 * content, route to native screens, recolor the bars and set the title. The presenter drives
 * loading through loadUrl, which also records the url whose host decides whether clicked
 * http/https links stay in the web view or open outside it. Bridge calls that touch views post to
 * the main looper, since JavaScript interface methods are not called on the UI thread.
 * goBackIfPossible lets the hosting activity route the back key into the web history.
 */
package com.valvofen.Bee.module.campaign.shoppage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velnelor.okhttputils.c.e;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ApiConfig;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.X5WebView;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.storage.AppPreferences;
import com.valvofen.Bee.utils.LinkRouter;
import com.valvofen.Bee.utils.ShareHelper;

import okhttp3.Call;
import okhttp3.Response;

public class ShopPageFragment extends BaseToolbarFragment implements ShopPageContract.ShopPageView{

    private ShopPageContract.ShopPagePresenter presenter;
    private X5WebView webView;

    private View toolbarView;

    /**
     * Holds the last url passed to loadUrl; in-page links are compared against its host in
     * shouldOverrideUrlLoading.
     */
    private String url;
    public static ShopPageFragment newInstance(){
        return new ShopPageFragment();
    }

    @Override
    protected void initViews(View rootView) {
        toolbarView = rootView.findViewById(R.id.bg_widget_toolbar);
        titleView.setText("示例应用");
        webView = (X5WebView) rootView.findViewById(R.id.webview_campaign_webview);
        // JavaScript must be on for page scripts to reach the phoneListener bridge registered
        // below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.resumeTimers();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置与Js交互的权限
        webView.addJavascriptInterface(new JsBridge(getActivity()), "phoneListener");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Replaces the page's alert() with a ConfirmDialog. Returning true tells the web view
            // the alert is handled here, so the script waits until a listener method calls
            // confirm() or cancel() on result.
            @Override
            public boolean onJsAlert(WebView view, String alertUrl, String message,
                                     final JsResult result) {
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "提示", message, "确定", "", false, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(ConfirmDialog confirmDialog) {
                        result.confirm();
                    }

                    @Override
                    public void onCancel(ConfirmDialog confirmDialog) {
                        result.cancel();
                    }
                });
                // An outside touch cannot close the dialog, so it closes only through its own
                // buttons.
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
                return true;
            }

        });


        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // A link goes to an external ACTION_VIEW intent when it is http or https and its
                // host is missing or differs, ignoring case, from the host of url. A link to
                // another domain leaves the app; a same-host link or another scheme falls through
                // to super and loads here.
                String host = Uri.parse(link).getHost();
                if ((link.startsWith("http://") || link.startsWith("https://"))
                        && (host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost()))) {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    // Returning true stops the web view from loading the link itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, link);
            }
        });

        // presenter must already be set through setPresenter when the views are built, or this
        // call has nothing to start.
        presenter.start();
    }

    private class JsBridge {
        private Context context;
        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void shareOut(String title, String desc, String imgUrl, String shareUrl, int platform){
            // share is called first with the content. platform then picks a target: 1 sends to
            // WechatMoments, 2 sends to QZone, and any other value stops after share.
            ShareHelper.with(getActivity()).share(title, desc, imgUrl, shareUrl);

            if (platform == 1){ // 分享到微信朋友圈
                ShareHelper.with(getActivity()).shareTo(WechatMoments.NAME);
            } else if (platform == 2){
                ShareHelper.with(getActivity()).shareTo(QZone.NAME);
            }

            // After the share calls, a chained call is made on ApiConfig.SHARE_REPORT_URL, with
            // the stored clientid turned into a string as the uid field. All four overrides in the
            // anonymous class have empty bodies, so its outcome changes nothing here.
            com.velnelor.okhttputils.a_2.b(ApiConfig.SHARE_REPORT_URL).a("uid", "" +AppPreferences.getInstance().get("clientid", 0), new boolean[0]).a(new e() {
                @Override
                protected void b(String s, Call call, Response response) {

                }

                @Override
                protected void a(String s, Call call, Response response, String hint) {

                }

                @Override
                protected void a(String s, Call call, Response response, Exception e) {

                }

                @Override
                protected void b(Call call, Response response, Exception e) {

                }
            });
        }

        @JavascriptInterface
        public void linkAction(String comment, int action, int target_id, String link, int pay_able, int log_id) {

            // action selects the native screen. target_id feeds the id-based targets: album,
            // audio, program, column and topic. link feeds the url, scheme and category targets.
            // Unknown codes do nothing.
            switch (action){
                case 0://专辑
                    LinkRouter.openAlbum(getActivity(), target_id);
                    break;
                case 2://外链
                    // An external link opens only when pay_able is 0; any other value makes action
                    // 2 do nothing.
                    if (pay_able == 0){
                        LinkRouter.openUrl(getActivity(), link);
                    }
                    break;
                case 4://语音
                    LinkRouter.openAudio(getActivity(), target_id);
                    break;
                case 5://scheme
                    LinkRouter.openScheme(getActivity(), link);
                    break;
                case 10://节目
                    LinkRouter.openProgram(getActivity(), target_id);
                    break;
                case 11://首页
                    LinkRouter.openHome(getActivity());
                    break;
                case 12://栏目
                    LinkRouter.openColumn(getActivity(), target_id);
                    break;
                case 13://专题
                    LinkRouter.openTopic(getActivity(), target_id);
                    break;
                case 14:
                    LinkRouter.openLogin(context);
                    break;
                case 15://vip中心
                    LinkRouter.openMember(context);
                    break;
                case 17: //分类页面
                    LinkRouter.openCategory(context, link);
                    break;
                case 20://个人主页
                    LinkRouter.openHomePage(context);
                    break;
                default:
                    break;
            }

        }

        @JavascriptInterface
        public void setNavColor(String navColor) {
            try {
                // parseColor accepts forms such as #RRGGBB or #AARRGGBB, so "#FF0000" gives opaque
                // red. Other strings throw IllegalArgumentException, which the catch drops, so the
                // bars keep their color.
                int color = Color.parseColor(navColor);
                setStatusColor(color);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void setNav(String navColor, final String title){
            // A null or empty navColor leaves the colors unchanged. The title is checked the same
            // way, and each part applies on its own.
            if (navColor != null && !navColor.equals("")){
                int color = Color.parseColor(navColor);
                setStatusColor(color);
            }

            if (title != null && !title.equals("")){
                // titleView is a view, so the update is posted to the main thread instead of
                // running on the bridge thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setText(title);
                    }
                });
            }
        }

        @JavascriptInterface
        public void goBackToPrePage() {
            closePage();
        }
    }

    /**
     * Posts the color change to the main looper so bridge threads can call this. The toolbar is
     * always recolored. The status and navigation bars are recolored only on API 21 and up, where
     * setStatusBarColor exists and needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect.
     */
    private void setStatusColor(final int color){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                try{
                    toolbarView.setBackgroundColor(color);

                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getActivity().getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(color);
                        window.setNavigationBarColor(color);
                    }
                }catch (Exception e){
                    // Any failure inside the posted block, such as getActivity() returning null
                    // once the fragment is detached, is only logged.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_campaign_web;
    }

    @Override
    protected void onEventComming(AppEvent appEvent) {

    }

    @Override
    public void setPresenter(ShopPageContract.ShopPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadUrl(String url) {
        // The url is stored before loading, so shouldOverrideUrlLoading compares links against
        // this page's host.
        this.url = url;
        webView.loadUrl(url);
    }

    @Override
    public void closePage() {
    }

    /**
     * Returns true only when the web view had history and went back. With no activity, or with no
     * history, it returns false; in the no-history case closePage is called first.
     */
    public boolean goBackIfPossible(){
        boolean b = false;
        if (getActivity() != null){
            if (webView.canGoBack()){
                webView.goBack();
                b = true;
            }else{
                closePage();
            }
        }
        return b;
    }
}
