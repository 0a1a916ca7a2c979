/*
 * Wraps a subclass's layout in a shared screen made of a toolbar, a pull-to-refresh container, an
 * inline loading overlay, a no-network panel and a loading dialog. onCreateView inflates this
 * shell. onActivityCreated then looks up its views, inflates the subclass layout into the content
 * frame, wires the refresh, load-more, retry and back listeners, and calls initUI last, so
 * subclasses should touch views only from initUI onward. Pull refresh and a tap on the no-network
 * panel both call onDataRefresh. The show helpers switch between the loading, no-network and
 * normal states, and the isRefreshing flag, kept by the refresh-state listener, suppresses loading
 * indicators during a pull refresh.
 */
package com.wellenor.base.ui.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.R;
import com.wellenor.base.ui.dialog.LoadingDialog;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.base.utils.ViewAnimationUtils;
import com.velnelor.refreshlayout.api.RefreshFooter;
import com.velnelor.refreshlayout.api.RefreshHeader;
import com.velnelor.refreshlayout.api.RefreshLayout;
import com.velnelor.refreshlayout.constant.RefreshState;
import com.velnelor.refreshlayout.listener.OnLoadMoreListener;
import com.velnelor.refreshlayout.listener.OnMultiPurposeListener;
import com.velnelor.refreshlayout.listener.OnRefreshListener;

public abstract class BaseToolbarFragment extends BaseFragment {
    protected View toolbarView;
    protected VelnelorImageView btnBack;
    protected VelnelorImageView btnLeft1;
    protected TextView btnBackText;
    protected TextView tvTitle;
    protected VelnelorImageView btnRight1;
    protected VelnelorImageView btnRight2;
    protected TextView btnTextRight3;

    protected RefreshLayout refreshLayout;
    protected ViewGroup contentView;
    protected View viewLoading;
    protected VelnelorImageView imgLoadingImg;
    protected TextView tvLoadingTips;
    protected View viewNoNetWork;
    protected TextView tvNoNetWoekDesc;
    /**
     * Set and cleared only by the refresh-state listener; while it is true, showViewLoading and
     * showViewLoadingOnNormal return without showing anything, so a pull-refresh header is not
     * joined by a second loading indicator.
     */
    private boolean isRefreshing = false;

    protected View layoutView;
    protected LoadingDialog loadingDialog;

    /**
     * Kept from onCreateView so onActivityCreated can look up views in it; it is null until
     * onCreateView has run.
     */
    private View rootView;

    /**
     * Layout resource that onActivityCreated inflates into contentView.
     */
    protected abstract int getFragmentLayoutId();

    /**
     * This class passes showloading true for a retry tap on the no-network panel and false for a
     * pull refresh; forceFullRefresh is false from both callers here.
     */
    protected abstract void onDataRefresh(boolean showloading, boolean forceFullRefresh);

    /**
     * Receives the shell root, not the subclass layout, and runs only after every view field above
     * has been assigned.
     */
    protected abstract void initUI(View view);

    /**
     * Reached through the load-more listener, but load-more starts disabled, so a subclass must
     * enable it on refreshLayout before this is ever called.
     */
    protected void onLoadMoreData() {
    }

    /**
     * Its result becomes the dialog key listener's return value for the back key; false leaves the
     * key to the dialog's own handling, true consumes it.
     */
    protected boolean onLoadingDialogBackPress() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_base_toolbar, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        toolbarView = rootView.findViewById(R.id.bg_widget_toolbar);
        btnBack = rootView.findViewById(R.id.btn_toolbar_back);
        btnLeft1 = rootView.findViewById(R.id.btn_toolbar_btn0);
        btnBackText = rootView.findViewById(R.id.btn_toolbar_backText);

        tvTitle = rootView.findViewById(R.id.tv_toolbar_title);

        btnRight1 = rootView.findViewById(R.id.btn_toolbar_btn1);
        btnRight2 = rootView.findViewById(R.id.btn_toolbar_btn2);
        btnTextRight3 = rootView.findViewById(R.id.tv_toolbar_btn);

        refreshLayout = rootView.findViewById(R.id.view_refreshlayout);
        contentView = rootView.findViewById(R.id.base_contentFrame);

        viewLoading = rootView.findViewById(R.id.base_contentFrameProgress);
        imgLoadingImg = rootView.findViewById(R.id.img_loadingimg);
        tvLoadingTips = rootView.findViewById(R.id.tv_loadingtipstext);
        viewNoNetWork = rootView.findViewById(R.id.base_contentFrameNoNetWork);
        tvNoNetWoekDesc = rootView.findViewById(R.id.tv_noNetWorkDesc);

        // With a non-null root, View.inflate attaches the layout to contentView and returns that
        // root, so layoutView ends up being contentView rather than the subclass layout's top
        // view.
        layoutView = View.inflate(getActivity(), getFragmentLayoutId(), contentView);
        loadingDialog = new LoadingDialog(activityContext);

        btnBack.setImageResource(R.drawable.widget_toolbar_btn_back);
        ImageLoader.loadResource(R.drawable.loading_gif, imgLoadingImg);

        // A stored "devicesmodel" value takes precedence; when none is stored, the default is
        // brand and model joined by one space.
        String devicesmodel = (String) AppConfig.getInstance().getValue("devicesmodel", Build.BRAND + " " + Build.MODEL);
        // Hardware rendering is turned off for this device model
        if (devicesmodel != null && devicesmodel.equals("Lenovo Lenovo K80M")) {
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Refresh and load-more gestures start disabled, so onDataRefresh and onLoadMoreData fire
        // from gestures only after a subclass turns them on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        // Of these callbacks, only onStateChanged does any work; the rest are empty.
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onHeaderFinish(RefreshHeader refreshHeader, boolean isDragging) {
            }

            @Override
            public void onHeaderPulling(RefreshHeader refreshHeader, float percent, int offset, int headerHeight, int extendHeight) {
            }

            @Override
            public void onHeaderReleasing(RefreshHeader refreshHeader, float percent, int offset, int headerHeight, int extendHeight) {
            }

            @Override
            public void onHeaderReleased(RefreshHeader refreshHeader, int offset, int extendHeight) {
            }

            @Override
            public void onFooterFinish(RefreshFooter refreshFooter, boolean isDragging) {
            }

            @Override
            public void onFooterPulling(RefreshFooter refreshFooter, float percent, int offset, int footerHeight, int extendHeight) {
            }

            @Override
            public void onFooterReleasing(RefreshFooter refreshFooter, float percent, int offset, int footerHeight, int extendHeight) {
            }

            @Override
            public void onFooterReleased(RefreshFooter refreshFooter, int offset, int footerHeight) {
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // The flag turns on at ReleaseToRefresh and off at RefreshFinish or None (a pull
                // let go before its release point). Every other state leaves it unchanged.
                if (newState == RefreshState.ReleaseToRefresh) {
                    isRefreshing = true;
                } else if (newState == RefreshState.RefreshFinish || newState == RefreshState.None) {
                    isRefreshing = false;
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMoreData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh asks for no loading view, and showViewLoading would skip anyway
                // while isRefreshing is true.
                onDataRefresh(false, false);
            }
        });

        viewNoNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry from the no-network panel asks for the loading view to be shown.
                onDataRefresh(true, false);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backBtnPress();
            }
        });

        btnBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backBtnPress();
            }
        });

        initUI(rootView);
    }

    @Override
    public void onDestroy() {
        // Cancels a dialog that is still showing before the fragment is destroyed, so it is not
        // left attached to a window that is going away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows the inline overlay and hides the no-network panel, working on views directly on the
     * calling thread. A null or empty tip keeps the previous text. Any exception is swallowed.
     */
    protected void showViewLoading(String loadingTips) {
        try {
            if (isRefreshing) {
                return;
            }

            if (null != loadingTips && !loadingTips.equals("") && null != tvLoadingTips) {
                tvLoadingTips.setText(loadingTips);
            }

            viewNoNetWork.setVisibility(View.GONE);
            viewLoading.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    protected void showViewLoadingOnNormal(final String loadingTips) {
        try {
            // Posting to the main looper lets callers use this from any thread; isRefreshing is
            // checked when the runnable runs, not when it is posted.
            Handler handlerUI = new Handler(Looper.getMainLooper());
            handlerUI.post(new Runnable() {
                @Override
                public void run() {
                    if (isRefreshing) {
                        return;
                    }

                    if (loadingDialog != null) {
                        try {
                            // A showing dialog is dismissed first so that repeated calls reuse the
                            // single dialog; an IllegalArgumentException from dismiss is printed
                            // and skipped.
                            if (loadingDialog.isShowing()) loadingDialog.dismiss();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }

                        loadingDialog.setCanceledOnTouchOutside(false);

                        // The listener is set again on every call; only the back key is delegated
                        // to onLoadingDialogBackPress, and every other key returns false.
                        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return onLoadingDialogBackPress();
                                } else {
                                    return false;
                                }
                            }
                        });
                        // A null or empty tip falls back to the fixed default message below.
                        if (null != loadingTips && !loadingTips.equals("")) {
                            loadingDialog.setMessage(loadingTips);
                        } else {
                            loadingDialog.setMessage("加载中...");
                        }
                        if (loadingDialog.getContext() != null) {
                            try {
                                loadingDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            });
        } catch (Exception e) {
        }
    }

    protected void showViewNoNetWork() {
        try {
            // Dismisses the dialog only while the activity is not finishing.
            if (!activityContext.isFinishing()) {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            NetworkUtils networkUtils = new NetworkUtils(BaseApplication.AppContext);
            String nettype = networkUtils.getNetworkType();

            // For example, a mobile connection with gDownloadWifiLimit true and a type other than
            // "WIFI" shows the wifi-only text; any other combination shows the generic no-network
            // text.
            if (NetworkUtils.isMobileNetwork()
                    && (Boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false)
                    && !nettype.equals("WIFI")) {
                tvNoNetWoekDesc.setText(ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_only_wifi));
            } else {
                tvNoNetWoekDesc.setText(ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_nonetwork));
            }

            // The loading overlay disappears at once, while the no-network panel animates in over
            // 500 ms.
            viewLoading.setVisibility(View.GONE);
            ViewAnimationUtils.animateVisibility(viewNoNetWork, ViewAnimationUtils.VisibilityState.STATE_SHOW, 500L);
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the dialog and hides both overlays on the main thread after a 100 ms delay, so it
     * can be called from any thread; any exception is printed.
     */
    protected void showViewNormal() {
        Handler handlerUI = new Handler(Looper.getMainLooper());
        handlerUI.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    viewLoading.setVisibility(View.GONE);
                    viewNoNetWork.setVisibility(View.GONE);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    protected void showViewToastMsg(final String tipsTxt) {
        try {
            String strTips = tipsTxt;
            // A null or empty message is replaced by the generic unknown-error string.
            if (null == strTips || strTips.equals("")) {
                strTips = ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_unknow_error);
            }
            ToastUtils.make(BaseApplication.AppContext, strTips).show();
        } catch (Exception | NoClassDefFoundError e) {
        }
    }

    /**
     * Handles both the back icon and the back text; subclasses override this to intercept back
     * instead of finishing the activity.
     */
    protected void backBtnPress() {
        activityContext.finish();
    }
}
