/*
 * Shows an album introduction, given as an HTML string, inside an X5 web view and sizes the view
 * to the height of the rendered page. setParams stores the HTML, and each onResume configures the
 * web view, wraps the HTML in a div and loads it. When loading finishes, the page calls back into
 * the private JsBridge through the name phoneListener, which resets the view's layout height on
 * the UI thread. initUI hides the toolbar and starts a presenter, and the bridge also lets the
 * page close the host activity.
 */
package com.valvofen.Bee.module.album.album.audios.intro;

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
import com.valvofen.Bee.web.BaseJsBridge;

public class NewAlbumIntroFragment extends BaseToolbarFragment implements AlbumIntroContract.View {

    @BindView(R.id.x5webview_intro)
    X5WebView webView;
    /**
     * HTML body set through setParams before the fragment resumes; when it is null or empty,
     * onResume leaves the web view unconfigured and blank.
     */
    private String content;
    private AlbumIntroContract.Presenter presenter;

    public static NewAlbumIntroFragment newInstance() {
        return new NewAlbumIntroFragment();
    }

    public void setParams(String content) {
        this.content = content;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_newalbum_intro;
    }

    @Override
    public void setPresenter(AlbumIntroContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {
    }

    @Override
    protected void initUI(View rootView) {
        toolbarView.setVisibility(View.GONE);
        // The presenter object is not kept here, and the presenter field is only assigned through
        // setPresenter, so start() on the next line needs setPresenter to have been called by this
        // construction.
        new AlbumIntroPresenter(this, null);
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This block runs on every resume while content is non-empty, so each resume reloads the
        // HTML and registers the bridge again.
        if (content != null && !content.equals("")) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setBlockNetworkImage(false);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            // A transparent background with zero alpha lets whatever lies behind the web view show
            // through the page.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
            webView.getSettings().setTextZoom(100);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // The name phoneListener must match the object used in the javascript URL issued in
            // onPageFinished.
            webView.addJavascriptInterface(new JsBridge(getActivity()), "phoneListener");
            // The asset base URL lets relative references inside content resolve against the app's
            // assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/", "<div>" + content + "</div>", "text/html", "utf-8", null);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String s) {
                    // Passes the body's scroll height, in CSS pixels, to JsBridge.resize once the
                    // page has rendered.
                    webView.loadUrl("javascript:phoneListener.resize(document.body.scrollHeight)");
                    super.onPageFinished(view, s);
                }
            });
        }
    }

    @Override
    protected void onDataRefresh(boolean isNeedSync, boolean isRefresh) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void loadMoreFinish(boolean hasMoreData, boolean success) {

    }


    @Override
    public void refreshFinish(boolean success) {

    }


    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Any exception from destroy is swallowed, so tearing down the view never fails here.
            webView.destroy();
        } catch (Exception e) {
        }
    }

    private class JsBridge extends BaseJsBridge {
        public JsBridge(Context context) {
            super(context);
        }

        @Override
        public void sendShareConfig(String method, JsShareConfigModel data) {
            // Serialises data to JSON and calls the JavaScript function named by method with it as
            // a literal argument, for example javascript:m({...}) for a method name m.
            String configJson = JsonUtils.toJson(data);
            webView.loadUrl("javascript:" + method + "(" + configJson + ")");
        }

        /**
         * 调整webview的大小
         */
        @JavascriptInterface
        public void resize(final float height) {
            // JavaScript interface calls arrive off the main thread, so the layout change is
            // posted to the UI thread.
            activityContext.runOnUiThread(new Runnable() {
                public void run() {
                    // The height converts CSS pixels to device pixels using the stored density,
                    // for example 400 × 2.0 gives 800; the casts require the stored values to be
                    // an Integer and a Float.
                    webView.setLayoutParams(new LinearLayout.LayoutParams((Integer) ConfigManager.getInstance().get("CK_SCREEN_WIDTH", 3), (int) (height * (Float) ConfigManager.getInstance().get("CK_SCREEN_DENSITY", 1.0f))));
                }
            });
        }

        /**
         * 返回前一页
         */
        @JavascriptInterface
        public void goBackToPrePage() {
            // Lets the page close the host activity through finishActivity.
            finishActivity();
        }
    }
}
