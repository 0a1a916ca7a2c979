/*
 * Shows a web page for sending flowers and lets its script and the app call each other. initViews
 * sets up the web view, loads a page for the stored client id and registers JsBridge under the
 * name phoneListener. Through the bridge, page script asks the app to share, send flowers, close
 * the screen, open messages or supply user info. The app sends results back by loading javascript:
 * URLs that call _sendResult or _getUserInfoFromApp in the page. Some links are routed to other
 * app pages, and reloadOnResume makes the page reload once when the user returns from the first
 * kind.
 */
package com.valvofen.Bee.module.anchor.sendflower;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velnelor.commonutils.JsonUtils;
import com.velnelor.models.response.SendFlowerResponse;
import com.velnelor.okhttputils.HttpManager;
import com.velnelor.okhttputils.callback.ResponseCallback;
import com.velnelor.okhttputils.request.GetRequest;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ApiConfig;
import com.valvofen.Bee.config.HostConfig;
import com.valvofen.Bee.config.UserApiConfig;
import com.valvofen.Bee.data.AppPreferences;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.X5WebView;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.utils.LinkRouter;
import com.valvofen.Bee.utils.ShareHelper;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 送花页面
 */

public class SendFlowerFragment extends BaseToolbarFragment  implements SendFlowerContract.SendFlowerView{
    private X5WebView webView;
    /**
     * Set when shouldOverrideUrlLoading routes a link that matches its first check to LinkRouter;
     * onResume reloads the page and clears it.
     */
    private boolean reloadOnResume = false;
    /**
     * Built once when the instance is created from the stored clientid, or 0 if none is stored, so
     * a later change to that preference does not change the loaded address.
     */
    private String url = HostConfig.WEB_BASE_URL+"fans_page32?uid="+ AppPreferences.getInstance().get("clientid",0);
    private View toolbarView;

    public static SendFlowerFragment newInstance(){
        return  new SendFlowerFragment();
    }

    @Override
    public void onDataReceived(SendFlowerContract.SendFlowerEvent sendFlowerEvent) {
    }

    @Override
    public void closePage() {
        // Ends the whole screen; used for the page's close request and when back has no web
        // history left.
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {  //从有赞页面返回到当前页面时，重新加载网页
            webView.reload();
            // Cleared right after reloading, so later resumes, such as returning from another app,
            // do not reload again.
            reloadOnResume = false;
        }
    }

    @Override
    protected void initViews(View parentView) {
        toolbarView = parentView.findViewById(R.id.bg_widget_toolbar);
        toolbarView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.sendFlowerWebToolbarColor));
        webView = (X5WebView) parentView.findViewById(R.id.webview_sendflower_webview);
        // JavaScript must be on for the page to reach JsBridge and for the javascript: calls sent
        // back into the page to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.resumeTimers();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(url);
        // Page script reaches the bridge methods through the global name phoneListener, so
        // renaming it breaks every call from the page.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "phoneListener");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                final ConfirmDialog mConfirmDialog1 = new ConfirmDialog(getActivity(), "提示", message, "确定", "", false, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(ConfirmDialog confirmDialog) {
                        result.confirm();
                    }

                    @Override
                    public void onCancel(ConfirmDialog confirmDialog) {
                        result.cancel();
                    }
                });
                // Touching outside does not close the dialog; its buttons are what resolve the
                // JsResult.
                mConfirmDialog1.setCanceledOnTouchOutside(false);
                mConfirmDialog1.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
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
                // Runs after every finished page load, including reloads, and pushes fresh user
                // info into the page now shown.
                loadUserInfo();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the web view from loading the URL itself; only the last
                // branch lets the default decide.
                boolean override = true;
                // 有赞链接交由应用内页面打开，不在当前网页中加载
                if (url.contains("youzan")) {
                    reloadOnResume = true;
                    LinkRouter.openUrl(getActivity(), url);
                } else if (isOtherHostWebUrl(url)) {
                    // 非本站网页交由应用内页面打开，不在带有 phoneListener 的当前网页中加载
                    LinkRouter.openUrl(getActivity(), url);
                } else {
                    override= super.shouldOverrideUrlLoading(webView, url);
                }
                return override;
            }
        });
    }

    /**
     * Only http and https links count as web pages; any other scheme returns false and is left to
     * the default handling. An http(s) link counts as another host when it has no host or its host
     * differs from the host of WEB_BASE_URL, ignoring case, so a base-host link written in
     * capitals stays in this page.
     */
    private boolean isOtherHostWebUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String baseHost = Uri.parse(HostConfig.WEB_BASE_URL).getHost();
        return uri.getHost() == null || !uri.getHost().equalsIgnoreCase(baseHost);
    }

    /**
     * Returns true only when the web view stepped back a page. With no history the screen is
     * closed and false is returned, and a fragment without an activity returns false without
     * touching the web view.
     */
    public boolean handleBackPress(){
        boolean isfinish = false;
        if(getActivity() == null){
            return isfinish;
        }
        if (webView.canGoBack()) {  //点击返回按钮的时候判断有没有上一页
            webView.goBack(); // goBack()表示返回WebView的上一页面
            isfinish = true;
        }else{
            closePage();
        }
        return isfinish;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sendflower_fragment;
    }

    @Override
    protected void onEventComming(AppEvent event) {

    }

    /**
     * Page script calls these methods through phoneListener, and results go back through
     * webView.loadUrl with javascript: URLs.
     */
    private class JsBridge {
        private Context mContent;
        public JsBridge(Context context) {
            mContent = context;
        }

        @JavascriptInterface
        public void shareOut(String title,String content,String shareIcon,String shareUrl,int sharePlatform) {
            ShareHelper.getInstance(getActivity()).setShareContent(title, content, shareIcon, shareUrl);
            if(sharePlatform ==1) {
                ShareHelper.getInstance(getActivity()).share(WechatMoments.NAME);
            }else if(sharePlatform ==2){
                ShareHelper.getInstance(getActivity()).share(QZone.NAME);
            }
            // 向服务器上报分享
            GetRequest getRequest = HttpManager.get(ApiConfig.SHARE_REPORT);
            // The report carries only the uid, as a string, which is 0 when no clientid is stored.
            getRequest.params("uid",""+AppPreferences.getInstance().get("clientid",0),new boolean[0]);
            getRequest.execute(new ResponseCallback() {
                @Override
                protected void onSuccess(String success, Call call, Response response) {

                }

                @Override
                protected void onFailure(String error, Call call, Response response, String message) {

                }

                @Override
                protected void onError(String connectError, Call call, Response response, Exception e) {

                }

                @Override
                protected void onRequestError(Call blockError, Response blockResponse, Exception blockException) {

                }
            });
        }

        @JavascriptInterface
        public void goBackToPrePage() {

            closePage();
        }
        @JavascriptInterface
        public void getUserInfoFromApp() {
            // Lets the page ask for the same user-info push that follows each page load.
            loadUserInfo();
        }
        @JavascriptInterface
        public void sendFlower(String aid,String number){
            // Sends the uid, the page's number as amount, and aid to SEND_FLOWER; both page values
            // are passed on as given.
            GetRequest getRequest = HttpManager.get(ApiConfig.SEND_FLOWER);
            getRequest.params("uid", "" + AppPreferences.getInstance().get("clientid", 0), new boolean[0])
                    .params("amount", number, new boolean[0])
                    .params("aid",aid, new boolean[0]);
            getRequest.execute(new ResponseCallback() {
                @Override
                protected void onSuccess(String success, Call call, Response response) {
                    // The page receives '1' when the server code is 0, '2' for any other code, and
                    // '0' from each of the three failure callbacks. If the body does not parse
                    // into a response, the page gets no call at all. For example, a reply whose
                    // result code is 5 makes the page run _sendResult('2').
                    SendFlowerResponse sendFlowerResponse = JsonUtils.fromJson(success, SendFlowerResponse.class);
                    if (sendFlowerResponse != null ) {
                        if(sendFlowerResponse.getResult().getCode()==0) {
                            webView.loadUrl("javascript:_sendResult('"+1+"')");
                        }else{
                            webView.loadUrl("javascript:_sendResult('"+2+"')");
                        }
                    }
                }

                @Override
                protected void onFailure(String error, Call call, Response response, String message) {
                    webView.loadUrl("javascript:_sendResult('"+0+"')");
                }

                @Override
                protected void onError(String connectError, Call call, Response response, Exception e) {
                    webView.loadUrl("javascript:_sendResult('"+0+"')");
                }

                @Override
                protected void onRequestError(Call blockError, Response blockResponse, Exception blockException) {
                    webView.loadUrl("javascript:_sendResult('"+0+"')");
                }
            });
        }
        @JavascriptInterface
        public void jumpToMessage(int pageServe) {
            // pageServe is passed unchanged to LinkRouter.openMessage.
            LinkRouter.openMessage(getActivity(), pageServe);
        }
    }

        /**
         * Fetches USER_INFO for the stored clientid and hands the raw response body to the page's
         * _getUserInfoFromApp; on failure nothing is sent and the page is not called.
         */
        private void loadUserInfo(){
                GetRequest getRequest = HttpManager.get(UserApiConfig.USER_INFO);
                getRequest.params("uid" , "" + AppPreferences.getInstance().get("clientid", 0), new boolean[0]);
                // JSONObject.quote wraps the body in double quotes and escapes its quotes and
                // backslashes, so the page gets one string argument: a body {"n":"a"} arrives as
                // the string "{\"n\":\"a\"}", which the page must parse itself.
                getRequest.execute(new ResponseCallback() {
                    @Override
                    protected void onSuccess(String success, Call call, Response response) {
                        // 以转义后的字符串字面量传给网页，避免内容中的引号破坏脚本
                        webView.loadUrl("javascript:_getUserInfoFromApp(" + JSONObject.quote(success) + ")");
                    }

                    @Override
                    protected void onFailure(String error, Call call, Response response, String message) {

                    }

                    @Override
                    protected void onError(String connectError, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onRequestError(Call blockError, Response blockResponse, Exception blockException) {

                    }
                });

        }
}
