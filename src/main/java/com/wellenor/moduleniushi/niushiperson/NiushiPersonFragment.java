/*
 * Shows one person's detail: name, description, avatar, price and an HTML introduction in a web
 * view that page scripts can reach through a bridge. initView binds the views and asks the
 * presenter to load, so the presenter must be attached first. The presenter answers with
 * showDetail, which also wires the buy and tryout buttons. Tapping tryout sets pendingPopup, and
 * the next onResume shows the presenter's pop-up dialog once, but only while the presenter's state
 * is 0 and a pop-up model exists.
 */
package com.wellenor.moduleniushi.niushiperson;

import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.dialog.CommonNetDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.ui.view.X5WebView;
import com.wellenor.basemodels.model.JsShareConfigModel;
import com.wellenor.basemodels.model.NiushiModel;
import com.wellenor.moduleniushi.R;

public class NiushiPersonFragment extends BaseContentFragment implements NiushiPersonContract.View {
    private NiushiPersonContract.Presenter presenter;

    VelnelorImageView avatarView;

    TextView titleView;

    TextView descView;

    X5WebView introWebView;


    TextView priceView;


    View buyButton;

    View tryoutButton;

    /**
     * Set by the tryout button and cleared once the pop-up is shown in onResume.
     */
    private boolean pendingPopup = false;

    /**
     * Registered on the web view as phoneListener; goBackToPrePage closes the hosting activity,
     * and share results are dropped.
     */
    private class JsBridge extends com.wellenor.base.jsbridge.JsBridge {
        public JsBridge(Context context) {
            super(context);
        }

        /**
         * The annotation is what lets page scripts call this method.
         */
        @JavascriptInterface
        public void goBackToPrePage() {
            NiushiPersonFragment.this.finishActivity();
        }

        @Override
        public void sendShareResult(String sourceReference, JsShareConfigModel model) {
        }
    }


    public static NiushiPersonFragment newInstance() {
        return new NiushiPersonFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the tryout page: offer the pop-up once
        if (this.pendingPopup && this.presenter.getState() == 0 && this.presenter.getPopWinModel() != null) {
            new CommonNetDialog(this.activityContext, this.presenter.getPopWinModel(), new CommonNetDialog.Callback() {
                @Override
                public void onJump() {
                    // Only a jump reports the view to the server; dismissing reports nothing.
                    NiushiPersonFragment.this.presenter.markViewed();
                }

                @Override
                public void onDismissed() {
                }
            }).show();
            // Clearing the flag and moving the state to 1 keeps the dialog from returning on later
            // resumes, whether the user jumps or dismisses.
            this.pendingPopup = false;
            this.presenter.setState(1);
        }
    }

    @Override
    public void setPresenter(NiushiPersonContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(NiushiPersonContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showLoading(String content) {
        showLoadingView(content);
    }


    @Override
    public void showNormal() {
        dismissLoading();
    }


    @Override
    public void showNoNetWork() {
        showNoNetwork();
    }


    @Override
    public void showToastMsg(String message) {
        showToast(message);
    }


    @Override
    public void finishActivity() {
        // Does nothing when the fragment has no activity context.
        if (this.activityContext != null)
            this.activityContext.finish();
    }

    @Override
    protected void onLoadState(boolean firstLoad, boolean pullToRefresh) {
        this.presenter.onLoadState(firstLoad, pullToRefresh);
    }

    @Override
    protected void initView(View contentView) {
        this.avatarView = contentView.findViewById(R.id.img_avatar);
        this.titleView = contentView.findViewById(R.id.tv_title);
        this.descView = contentView.findViewById(R.id.tv_desc);
        this.priceView = contentView.findViewById(R.id.tv_buy);
        this.buyButton = contentView.findViewById(R.id.btn_buy);
        this.tryoutButton = contentView.findViewById(R.id.btn_tryout);
        this.introWebView = contentView.findViewById(R.id.webview_intro);
        // Settings for the intro page: scripts, file access, network images, DOM and database
        // storage, and app cache are all enabled.
        this.introWebView.getSettings().setJavaScriptEnabled(true);
        this.introWebView.getSettings().setAllowFileAccess(true);
        this.introWebView.getSettings().setBlockNetworkImage(false);
        this.introWebView.getSettings().setDomStorageEnabled(true);
        this.introWebView.getSettings().setDatabaseEnabled(true);
        this.introWebView.getSettings().setAppCacheEnabled(true);
        // A transparent background lets the fragment's own background show behind the intro.
        this.introWebView.setBackgroundColor(0);
        this.introWebView.getBackground().setAlpha(0);
        // A fixed 100% text zoom keeps the system font size setting from rescaling the intro.
        this.introWebView.getSettings().setTextZoom(100);
        this.introWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.introWebView.addJavascriptInterface(new JsBridge(getActivity()), "phoneListener");
        // Starts the first load as soon as the views are bound.
        onLoadState(true, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_niushi_person;
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
    }


    @Override
    public void showDetail(final NiushiModel model) {
        this.titleView.setText(model.getName());
        this.descView.setText(model.getDescription());
        // The intro HTML is wrapped in a div and loaded with the app's asset folder as base URL,
        // so relative references resolve to bundled assets.
        this.introWebView.loadDataWithBaseURL("file:///android_asset/", "<div>" + model.getIntroduction() + "</div>", "text/html", "utf-8", null);
        this.avatarView.setImageURI(model.getAvatar());
        this.priceView.setText(model.getBuyPriceText());
        // Listeners are replaced on each showDetail and capture that call's model, so the buttons
        // always use the latest URLs.
        this.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.dispatchAction(NiushiPersonFragment.this.activityContext, 2, model.getBuyUrl());
            }
        });
        this.tryoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.dispatchAction(NiushiPersonFragment.this.activityContext, 2, model.getTryUrl());
                // Set after dispatching, so the pop-up check runs when the user comes back from
                // the tryout page.
                NiushiPersonFragment.this.pendingPopup = true;
            }
        });
    }


    @Override
    public void refreshFinish(boolean canLoadMore) {
    }


    @Override
    public void loadMoreFinish(boolean isAllData, boolean canLoadMore) {
    }
}
