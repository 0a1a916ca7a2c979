/*
 * Shows an HTML fragment, passed in through setParams, inside an X5 web view and sizes the view to
 * the height of the rendered page. setParams must be called before onResume. onResume wraps the
 * text in a div, loads it with the app's asset folder as base and registers a script bridge. When
 * the page finishes, injected script reports document.body.scrollHeight back to the bridge's
 * resize, which rebuilds the layout params on the UI thread. The presenter is created in initUI,
 * and the other view callbacks are empty.
 */
package com.valvofen.Bee.module.album.album.audios.anchor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velnelor.commonutils.JsonUtils;
import com.velnelor.models.model.JsShareConfigModel;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.X5WebView;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.jsbridge.BaseJsBridge;

public class AlbumAnchorFragment extends BaseToolbarFragment implements LoginContract.AnchorView {
    @BindView(R.id.x5webview_intro)
    X5WebView webView;

    /**
     * HTML body text to display; null or empty means onResume loads nothing.
     */
    private String content;

    public static AlbumAnchorFragment newInstance() {
        AlbumAnchorFragment fragment = new AlbumAnchorFragment();
        return fragment;
    }

    /**
     * Only stores the text; it takes effect on the next onResume.
     */
    public void setParams(String content) {
        this.content = content;
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_newalbum_intro;
    }

    @Override
    protected void onFBEventComming(FbEvent fbevent) {

    }

    @Override
    protected void onDataRefresh(boolean hasData, boolean hasNoMore) {

    }

    @Override
    protected void initUI(View rootView) {
        toolbarView.setVisibility(View.GONE);
        // the presenter attaches itself through setPresenter
        new AlbumAnchorPresenter(this, null);
        // The presenter field was set through setPresenter during the constructor call just above,
        // so start() is not called on null.
        presenter.start();
    }

    /**
     * Script bridge registered on the page as "phoneListener".
     */
    private class AnchorJsBridge extends BaseJsBridge {
        public AnchorJsBridge(Context c) {
            super(c);
        }

        @Override
        public void callJs(String functionName, JsShareConfigModel data) {
            // Serialises the model to JSON and calls the named page function with it, so a
            // functionName of share produces a call of the form javascript:share({...}).
            String dataJson = JsonUtils.toJson(data);
            webView.loadUrl("javascript:" + functionName + "(" + dataJson + ")");
        }

        @JavascriptInterface
        public void resize(final float height) {
            // Script interface calls arrive off the UI thread, so the layout change is posted to
            // the activity's UI thread.
            activityContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Width comes from the stored screen width setting, with a default of 3 if it
                    // is unset. Height converts the page's CSS pixels to device pixels using the
                    // stored density; for example, a scrollHeight of 400 at density 2.5 gives
                    // 1000.
                    webView.setLayoutParams(new LinearLayout.LayoutParams((Integer) ConfigManager.getInstance().get
                            ("CK_SCREEN_WIDTH", 3), (int) (height * ((Float) ConfigManager.getInstance().get
                            ("CK_SCREEN_DENSITY", 1f)).floatValue())));

                }
            });
        }

        @JavascriptInterface
        public void goBackToPrePage() {
            // Lets the page close the hosting activity.
            AlbumAnchorFragment.this.finishActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the settings, bridge and page are applied again each time the
        // fragment returns to the foreground.
        if (content != null && !content.equals("")) {
            webView.getSettings().setJavaScriptEnabled(true);

            webView.getSettings().setAllowFileAccess(true);

            webView.getSettings().setBlockNetworkImage(false);

            webView.getSettings().setDomStorageEnabled(true);

            webView.getSettings().setDatabaseEnabled(true);

            webView.getSettings().setAppCacheEnabled(true);

            webView.getSettings().setTextZoom(100);

            webView.setBackgroundColor(Color.TRANSPARENT);

            webView.getBackground().setAlpha(0);

            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            webView.addJavascriptInterface(new AnchorJsBridge(getActivity()), "phoneListener");


            // The asset base URL lets relative links in content resolve to files bundled under the
            // app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/","<div>"+content+"</div>",
                    "text/html", "utf-8", null);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    // Calls the bridge's resize from the page itself once loading ends, which
                    // closes the loop that fits the view to the content height.
                    AlbumAnchorFragment.this.webView.loadUrl("javascript:phoneListener.resize(document.body.scrollHeight)");
                    super.onPageFinished(webView, s);
                }
            });

        }
    }

    @Override
    public void finishActivity() {
        // Does nothing when no activity context is held.
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void showLoading(String showLoadingMsg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void loadMoreFinish(boolean isRefreshSuccess, boolean isLastPage) {

    }

    @Override
    public void refreshFinish(boolean isRefreshSuccess) {

    }

    private LoginContract.AnchorPresenter presenter;

    @Override
    public void setPresenter(LoginContract.AnchorPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            webView.destroy();
        } catch (Exception e) {
        }
    }
}
