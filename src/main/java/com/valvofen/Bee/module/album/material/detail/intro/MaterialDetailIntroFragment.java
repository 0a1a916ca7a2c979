/*
 * Shows an HTML snippet, passed in through setParams, inside an X5 web view that grows to fit its
 * content. The host hides the toolbar in initUI. Each onResume configures the view and registers a
 * JsBridge under the script name "phoneListener". It then loads the snippet wrapped in a div,
 * using the asset folder as its base URL. When the page finishes, a script passes
 * document.body.scrollHeight back into resize, which sets the view's height in pixels. setParams
 * must run before onResume, because an empty or null content makes onResume skip everything.
 */
package com.valvofen.Bee.module.album.material.detail.intro;

import android.content.Context;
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

public class MaterialDetailIntroFragment extends BaseToolbarFragment implements MaterialDetailIntroContract.View {

    /**
     * HTML body text for the page; it is read on every onResume, so setting it later only takes
     * effect on the next resume.
     */
    private String content;
    @BindView(R.id.webview_intro)
    X5WebView webView;
    private MaterialDetailIntroContract.Presenter presenter;


    public static MaterialDetailIntroFragment newInstance() {
        MaterialDetailIntroFragment fragment = new MaterialDetailIntroFragment();
        return fragment;
    }

    public void setParams(String content) {
        this.content = content;
    }

    @Override
    public void setPresenter(MaterialDetailIntroContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initUI(View view) {
        // presenter is read on the next lines, and setPresenter is its only assignment here, so
        // this constructor must call setPresenter on this view or start() throws.
        new MaterialDetailIntroPresenter(this, null);
        toolbarView.setVisibility(View.GONE);
        presenter.start();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_newmaterial_intro;
    }


    @Override
    protected void onDataRefresh(boolean isShowLoading, boolean isRefresh) {
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

    }

    @Override
    public void showToastMsg(String errorMsg) {
    }

    @Override
    public void showLoading(String loadingMsg) {
    }

    @Override
    public void showNoNetWork() {
    }

    @Override
    public void showNormal() {
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void refreshFinish(boolean isSuccess) {
    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean isNoMoreData) {
    }


    private class JsBridge extends BaseJsBridge {

        public JsBridge(Context context) {
            super(context);
        }

        @Override
        public void shareToJs(String functionName, JsShareConfigModel shareConfigModel) {
            // Builds a javascript: URL that calls functionName with the config serialised as a
            // JSON literal, e.g. "share" gives javascript:share({...}).
            String json = JsonUtils.toJson(shareConfigModel);
            webView.loadUrl("javascript:" + functionName + "(" + json + ")");
        }

        //会被JS调用
        @JavascriptInterface
        public void resize(final float height) {
            // Script calls into an interface object do not arrive on the UI thread, so the layout
            // change is posted to it.
            activityContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Width falls back to 3 when CK_SCREEN_WIDTH is unset; height is the CSS pixel
                    // height times density, truncated, e.g. 500.5 × 2.0 gives 1001 pixels.
                    webView.setLayoutParams(new LinearLayout.LayoutParams(((Integer) ConfigManager.getInstance().get("CK_SCREEN_WIDTH", Integer.valueOf(3))).intValue(), (int) (height * ((Float) ConfigManager.getInstance().get("CK_SCREEN_DENSITY", Float.valueOf(1.0F))).floatValue())));
                }
            });
        }

        @JavascriptInterface
        public void goBackToPrePage() {
            // Ends the host activity; does nothing if activityContext is null.
            finishActivity();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

            // Any exception from destroy is ignored so that super's teardown has already run and
            // this callback still completes.
            try {
                webView.destroy();
            }catch (Exception ex){
            }



    }

    @Override
    public void onResume() {
        super.onResume();
        // Without content, the web view is left unconfigured and nothing is loaded.
        if(content == null || content.equals("")){
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true); //设置使用够执行JS脚本
        webView.getSettings().setAllowFileAccess(true); // 设置允许访问文件数据
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setTextZoom(100); //字体大小为系统默认，h5会根据这个缩放字体

        webView.setBackgroundColor(0); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The name must match the phoneListener used in the onPageFinished script. Because this
        // runs on every resume, the bridge is re-added and the page reloaded each time.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "phoneListener");  //注入JS接口
        // The asset base URL lets relative links in the snippet resolve against the app's assets
        // folder.
        webView.loadDataWithBaseURL("file:///android_asset/", "<div>" + content + "</div>", "text/html",
                "utf-8", null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Calls back into resize with the rendered height, so the view is resized once
                // loading ends.
                webView.loadUrl("javascript:phoneListener.resize(document.body.scrollHeight)");
                super.onPageFinished(view, url);
            }
        });
    }
}
