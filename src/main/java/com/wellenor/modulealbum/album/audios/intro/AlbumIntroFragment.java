/*
 * Shows an album's intro HTML in an X5 web view. The HTML must be passed in through setContent
 * before onResume runs; on resume, if it is non-empty, the view is configured, a JavaScript bridge
 * named phoneListener is attached, and the HTML is loaded. When the page finishes loading, a
 * script reports the body height back through that bridge, which sets the view's height to fit the
 * content. The bridge also lets the page close the activity and receive share results.
 */
package com.wellenor.modulealbum.album.audios.intro;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.wellenor.base.AppConfig;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.X5WebView;
import com.wellenor.base.utils.CookieUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.JsShareConfigModel;
import com.wellenor.modulealbum.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AlbumIntroFragment extends BaseContentFragment implements IntroContract.IntroView {

    private IntroContract.IntroPresenter presenter ;
    X5WebView webView;
    private String content;

    @Override
    public void setPresenter(IntroContract.IntroPresenter presenter) {
        this.attachPresenter(presenter);
    }

    public static AlbumIntroFragment newInstance() {
        AlbumIntroFragment fragment = new AlbumIntroFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Null or empty content leaves the web view blank.
        if(content!=null && !content.equals("")){
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setBlockNetworkImage(false);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
            webView.getSettings().setTextZoom(100);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.addJavascriptInterface(new JsBridge(getActivity()), "phoneListener");
            // The asset base URL lets relative references in the HTML resolve against the app's
            // assets; the content is wrapped in a single div.
            webView.loadDataWithBaseURL("file:///android_asset/",
                    "<div>"+content+"</div>", "text/html", "utf-8", null);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    CookieUtils.syncCookies(webView.getContext(), s);
                    super.onPageStarted(webView, s, bitmap);
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    // Calls the bridge's resize with the page height so the view grows to fit the
                    // loaded content.
                    webView.loadUrl("javascript:phoneListener.resize(document.body.scrollHeight)");
                    super.onPageFinished(webView, s);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Errors from destroying the web view are ignored so the fragment teardown continues.
        try{
            webView.destroy();
        }catch (Exception e){
        }
    }

    @Override
    protected void initView(View view) {
        this.toolbar.setVisibility(View.GONE);
        IntroContract.IntroView view_ = this;
        // The new presenter is not kept here; presenter.onInitView below relies on the field
        // having been set through setPresenter before it runs.
        new IntroPresenterImpl(view_, null);

        webView = view.findViewById(R.id.x5webview_intro);
        presenter.onInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_intro;
    }

    public void attachPresenter(IntroContract.IntroPresenter presenter) {
        this.presenter=presenter;
    }

    private class JsBridge extends com.wellenor.base.jsbridge.JsBridge{
        public JsBridge(Context context) {
            super(context);
        }

        @Override
        public void sendShareResult(String statusCode, JsShareConfigModel shareConfigModel) {
            String Statue = JsonUtils.toJson(shareConfigModel);
            // The status code is used as the JavaScript function name; for example, code cb with
            // JSON {"a":1} runs javascript:cb({"a":1}).
            AlbumIntroFragment.this.webView.loadUrl("javascript:" + statusCode + "(" + Statue + ")");
        }

        @JavascriptInterface
        public void resize(final float height) {
            // Bridge calls from the page do not arrive on the UI thread, so the layout change is
            // posted to it.
            AlbumIntroFragment.this.activityContext.runOnUiThread(new Runnable() {
                public void run() {
                    final int screenWidth = (Integer) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 3);
                    // The height arrives in CSS pixels and is scaled by the stored density; for
                    // example, 600 at density 2.0 gives 1200 pixels. The width comes from the
                    // stored screen width.
                    AlbumIntroFragment.this.webView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,(int) (height * (Float) AppConfig
                            .getInstance().getValue("CK_SCREEN_DENSITY", 1f))));
                }
            });
        }

        @JavascriptInterface
        public void goBackToPrePage() {
            AlbumIntroFragment.this.finishActivity();
        }
    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    @Override
    public void finishActivity() {
        // Does nothing when no activity is attached.
        if (activityContext != null) {
            activityContext.finish();
        }
    }
    /**
     * These view callbacks are empty, so calls to them have no effect on this screen.
     */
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
    public void showLoading(String message) {

    }

    public void setContent(String content) {
        this.content=content;
    }

    @Override
    protected void onLoadState(boolean isRefreshFromTop, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean hasMore) {

    }

    @Override
    public void loadMoreFinish(boolean hasLastPage, boolean hasMore) {

    }

}
