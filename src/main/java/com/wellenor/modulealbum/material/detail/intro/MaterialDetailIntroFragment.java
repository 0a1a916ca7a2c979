/*
 * Shows an HTML introduction in an X5 web view and resizes the view to fit the page's content.
 * setHtmlContent stores the markup. onResume, only when that markup is non-empty, configures the
 * web view, registers a JS bridge as "phoneListener", loads the markup, and installs a client.
 * When a page finishes loading, that client calls the bridge's resize with the document height.
 * resize then sets the view's layout params on the UI thread. initView builds the presenter, which
 * must reach setPresenter before presenter.onInitView runs.
 */
package com.wellenor.modulealbum.material.detail.intro;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.wellenor.base.AppConfig;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.X5WebView;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.CookieUtils;
import com.wellenor.basemodels.model.JsShareConfigModel;
import com.wellenor.modulealbum.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MaterialDetailIntroFragment extends BaseContentFragment implements MaterialDetailIntroContract.MaterialDetailIntroView {

    X5WebView webView;

    private MaterialDetailIntroContract.MaterialDetailIntroPresenter presenter;
    /**
     * If this is null or empty, onResume skips all web view setup. setHtmlContent must therefore
     * be called before the fragment resumes for anything to show.
     */
    private String htmlContent;

    public static MaterialDetailIntroFragment newInstance() {
        MaterialDetailIntroFragment fragment = new MaterialDetailIntroFragment();

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume that has content sets the web view up again, adds the bridge again and
        // reloads the markup.
        if (htmlContent != null && !htmlContent.equals("")) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setBlockNetworkImage(false);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            // Color 0 and alpha 0 make the web view's background transparent, so whatever is
            // behind the fragment shows through.
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
            // A zoom of 100 percent keeps page text at its CSS size, whatever the system font
            // scale is.
            webView.getSettings().setTextZoom(100);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.addJavascriptInterface(new JsBridge(getActivity()), "phoneListener");
            // With the asset folder as base URL, relative paths in the markup resolve against the
            // app's assets. The markup is wrapped in a single div.
            webView.loadDataWithBaseURL("file:///android_asset/", "<div>" + htmlContent + "</div>", "text/html", "utf-8", null);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    CookieUtils.syncCookies(webView.getContext(),s);
                    super.onPageStarted(webView,s,bitmap);
                }
                @Override
                public void onPageFinished(WebView webView, String s) {
                    // Ask the page for its content height so the view can be resized to fit
                    MaterialDetailIntroFragment.this.webView.loadUrl("javascript:phoneListener.resize(document.body.scrollHeight)");
                    super.onPageFinished(webView, s);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Any exception while destroying is ignored, including a null webView when initView
            // never ran, so view teardown still finishes.
            webView.destroy();
        } catch (Exception e) {

        }
    }

    private class JsBridge extends com.wellenor.base.jsbridge.JsBridge {

        public JsBridge(Context context) {
            super(context);
        }

        @Override
        public void sendShareResult(String callback, JsShareConfigModel model) {
            String jsonstr = JsonUtils.toJson(model);
            // Calls the function the page named, with the model's JSON as a literal argument. For
            // example, callback "onShare" and JSON {"a":1} produce javascript:onShare({"a":1}).
            MaterialDetailIntroFragment.this.webView.loadUrl("javascript:" + callback + "(" + jsonstr + ")");
        }

        @JavascriptInterface
        public void resize(final float height) {
            // JavascriptInterface methods are not called on the UI thread, so the layout change is
            // posted to it.
            MaterialDetailIntroFragment.this.activityContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Width comes from CK_SCREEN_WIDTH, and height is the page's CSS height times
                    // CK_SCREEN_DENSITY; for example, 800 times 2.0 gives 1600 px. The values 3
                    // and 1 are used when the config lacks these keys.
                    MaterialDetailIntroFragment.this.webView.setLayoutParams(new LinearLayout.LayoutParams((Integer) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", Integer.valueOf(3)), (int) (height * (Float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", Float.valueOf(1)))));

                }
            });

        }

        @JavascriptInterface
        public void goBackToPrePage() {
            // Lets page script close the hosting activity.
            MaterialDetailIntroFragment.this.finishActivity();
        }

    }

    @Override
    protected void onFBEventComming(EventMessage message) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newmaterial_intro;
    }

    @Override
    protected void initView(View view) {
        // The instance is not stored here, and the intent is null. presenter is set only through
        // setPresenter, which has to happen during this construction.
        new MaterialDetailIntroPresenterImpl(this,null);
        toolbar.setVisibility(View.GONE);
        webView = view.findViewById(R.id.webview_intro);
        presenter.onInitView();
    }

    public void setPresenter(MaterialDetailIntroContract.MaterialDetailIntroPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean hasMoreData) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void finishActivity() {
        // When the fragment has no activity context, nothing happens.
        if (activityContext != null){
            activityContext.finish();
        }
    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    protected void onLoadState(boolean showloading, boolean enableClick) {

    }

    /**
     * Takes effect only at the next onResume.
     */
    public void setHtmlContent(String html) {
        htmlContent = html;
    }
}
