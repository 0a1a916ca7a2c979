/*
 * Variant of the content page base whose subclass layout sits inside a SmartRefreshLayout, with
 * the same toolbar, loading and no-network layers. The refresh view is hidden while the loading or
 * no-network layer shows, and dismissLoading shows it again. Pull-to-refresh and load-more are
 * switched off at setup, so a subclass must enable them on refreshLayout before either listener
 * fires. A refresh calls loadData(false, false), a tap on the no-network layer calls
 * loadData(true, false), and the state listener keeps isRefreshing so the loading layer does not
 * cover a pull in progress.
 */
package com.wellenor.base.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.velnelor.refreshlayout.SmartRefreshLayout;
import com.velnelor.refreshlayout.api.RefreshFooter;
import com.velnelor.refreshlayout.api.RefreshHeader;
import com.velnelor.refreshlayout.api.RefreshLayout;
import com.velnelor.refreshlayout.constant.RefreshState;
import com.velnelor.refreshlayout.listener.OnLoadMoreListener;
import com.velnelor.refreshlayout.listener.OnMultiPurposeListener;
import com.velnelor.refreshlayout.listener.OnRefreshListener;

/**
 * @ClassName: BaseRefreshContentFragment
 * @Description: 带刷新碎片 基类
 */
public abstract class BaseRefreshContentFragment extends BaseFragment{

    protected View toolbar;
    protected VelnelorImageView backButton,  toolbarBtn0, toolbarBtn1, toolbarBtn2;
    protected TextView backText;
    protected TextView titleText, toolbarBtnText;
    /**
     * Wraps the content container. It is toggled to GONE by showLoadingView and showNoNetwork and
     * back to VISIBLE by dismissLoading.
     */
    protected SmartRefreshLayout refreshLayout;

    protected ViewGroup containerView;
    /**
     * View.inflate with a non-null root returns that root, so this is the same view as
     * containerView.
     */
    protected View contentView;
    //默认加载loading
    protected View loadingView, noNetworkView;
    protected TextView loadingTipText, noNetworkDesc;
    protected VelnelorImageView loadingImage;
    protected LoadingDialog loadingDialog;
    /**
     * Tracks a pull-to-refresh in progress. While it is true, showLoadingView does nothing.
     */
    private boolean isRefreshing = false;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_base_refresh_content, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        toolbar = rootView.findViewById(R.id.bar_tool);
        backButton = rootView.findViewById(R.id.btn_toolbar_back);
        toolbarBtn0 = rootView.findViewById(R.id.btn_toolbar_btn0);
        backText = rootView.findViewById(R.id.btn_toolbar_backText);
        titleText = rootView.findViewById(R.id.tv_toolbar_title);
        toolbarBtn1 = rootView.findViewById(R.id.btn_toolbar_btn1);
        toolbarBtn2 = rootView.findViewById(R.id.btn_toolbar_btn2);
        toolbarBtnText = rootView.findViewById(R.id.tv_toolbar_btn);

        refreshLayout = rootView.findViewById(R.id.view_refresh);
        containerView = rootView.findViewById(R.id.view_base);
        // The subclass layout goes into view_base, which sits inside refreshLayout and moves with
        // it on a pull.
        contentView = View.inflate(getActivity(), getLayoutId(), containerView);

        loadingView = rootView.findViewById(R.id.view_loading);
        loadingImage = rootView.findViewById(R.id.img_loadingimg);
        loadingTipText = rootView.findViewById(R.id.tv_loadingtipstext);
        noNetworkView = rootView.findViewById(R.id.view_no_network);
        noNetworkDesc = rootView.findViewById(R.id.tv_noNetWorkDesc);
        // activityContext is set in BaseFragment.onAttach, which runs before onActivityCreated.
        loadingDialog = new LoadingDialog(activityContext);

        // Without a stored "devicesmodel" value the check uses BRAND + " " + MODEL. Only an exact
        // match with the compared string switches the container to software rendering.
        String deviceModelInfo = (String) AppConfig.getInstance().getValue("devicesmodel",
                Build.BRAND + " " + Build.MODEL);
        if (deviceModelInfo != null && deviceModelInfo.equals("Lenovo Lenovo K80M")) {
            containerView.setLayerType(
                    View.LAYER_TYPE_SOFTWARE, null);
        }

        //按钮点击事件
        backButton.setImageResource(R.drawable.widget_toolbar_btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishHostActivity();
            }
        });
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishHostActivity();
            }
        });
        //初始化下拉和加载组件
        refreshLayout.setEnableRefresh(false);
        // Refresh was disabled on the line above and load-more is disabled here. The listeners
        // below stay idle until a subclass enables these, for example in initView, which runs
        // after this setup.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        // Only onStateChanged has a body; the other callbacks are empty overrides the interface
        // requires.
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
            @Override
            public void onHeaderFinish(RefreshHeader headerView, boolean isDragging) {
            }
            @Override
            public void onHeaderReleasing(RefreshHeader headerView, float percent, int offset, int headerHeight, int maxDragHeight) {
            }
            @Override
            public void onHeaderReleased(RefreshHeader headerView, int headerHeight, int extendHeight) {
            }
            @Override
            public void onHeaderPulling(RefreshHeader headerView, float percent, int offset, int headerHeight, int maxDragHeight) {
            }
            @Override
            public void onFooterFinish(RefreshFooter footerView, boolean isDragging) {
            }
            @Override
            public void onFooterReleasing(RefreshFooter footerView, float percent, int offset, int footerHeight, int maxDragHeight) {
            }
            @Override
            public void onFooterReleased(RefreshFooter footerView, int footerHeight, int extendHeight) {
            }
            @Override
            public void onFooterPulling(RefreshFooter footerView, float percent, int offset, int footerHeight, int maxDragHeight) {
            }
            // For example, a pull that reaches ReleaseToRefresh sets the flag. Any showLoadingView
            // call made by the loadData(false, false) it triggers then returns early, until the
            // state reaches RefreshFinish or None.
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // The flag is set on ReleaseToRefresh and cleared on RefreshFinish or None. Any other
                // state leaves it as it was.
                if (newState == RefreshState.ReleaseToRefresh) {
                    //OnRefreshState
                    isRefreshing = true;
                } else if (newState == RefreshState.RefreshFinish || newState == RefreshState.None) {
                    //OnRefreshFinish
                    isRefreshing = false;
                }
            }
        });

        // Pulling up to load more goes to the onRefresh hook, which does nothing unless a subclass
        // overrides it.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onRefresh();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh is neither a retry nor a load-more, hence (false, false).
                loadData(false, false);
            }
        });


        ImageLoader.loadResource(R.drawable.loading_gif, loadingImage);

        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the no-network layer is a retry and not a load-more.
                loadData(true, false);
            }
        });

        // Runs after all fields and listeners are set, so a subclass can enable refresh here and
        // change any of the above.
        initView(rootView);
    }

    @Override
    public void onDestroy() {
        // A dialog still on screen is cancelled before the page goes away, so it does not outlive
        // its activity window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onDestroy();
    }


    protected void showLoadingView(String hintMsg) {
        try {
            // Returns before touching any view, so the refresh header stays visible instead of
            // being replaced by the loading layer.
            if (isRefreshing) {
                return;
            }

            // A null or empty hint keeps the previous tip text. Exceptions, such as views still
            // null before setup, are swallowed.
            if (hintMsg != null && !hintMsg.equals(""))
                if (loadingTipText != null)
                    loadingTipText.setText(hintMsg);

            // The content is hidden together with the refresh layout, so only the loading layer is
            // visible.
            refreshLayout.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
        }
    }


    //无网络
    protected void showNoNetwork() {
        try {

            // The dialog is dismissed only while the activity is not finishing. A null
            // activityContext throws here and is swallowed by the outer catch.
            if (!activityContext.isFinishing()) {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            String networkStatus = new NetworkUtils(BaseApplication.AppContext).getNetworkType();
            // The wifi-only tip is chosen only when a network is connected, "gDownloadWifiLimit"
            // is true and the type is not "WIFI". Otherwise the no-network tip is shown.
            if (NetworkUtils.isNetworkConnected() && (Boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false) && !networkStatus.equals("WIFI")) {
                noNetworkDesc.setText(ResUtils.getString(BaseApplication.AppContext,R.string.pagetip_only_wifi));
            } else {
                noNetworkDesc.setText(ResUtils.getString(BaseApplication.AppContext,R.string.pagetip_nonetwork));
            }
            loadingView.setVisibility(View.GONE);

            // Hiding the refresh layout leaves only the no-network layer, which is shown through a
            // 500 ms animation.
            refreshLayout.setVisibility(View.GONE);

            ViewAnimationUtils.animateVisibility(noNetworkView, ViewAnimationUtils.VisibilityState.STATE_SHOW, 500);

        } catch (Exception ex) {
        }

    }


    protected void dismissLoading() {
        // The hide runs on the main looper 100 ms later, so it can be called from any thread. A
        // showLoadingView made within that window is undone.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    loadingView.setVisibility(View.GONE);

                    noNetworkView.setVisibility(View.GONE);

                    // Brings back the content that showLoadingView and showNoNetwork hid.
                    refreshLayout.setVisibility(View.VISIBLE);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 100);
    }


    /**
     * 前台显示toast信息
     *
     * @param msg
     */
    protected void showToast(String msg) {
        try {

            // A null or empty message is replaced by the generic unknown-error string.
            if (msg == null || msg.equals(""))
                msg = ResUtils.getString(BaseApplication.AppContext,R.string.pagetip_unknow_error);


            // Uses the application context, so the toast does not depend on the fragment being
            // attached. NoClassDefFoundError is caught as well.
            ToastUtils.make(BaseApplication.AppContext, msg).show();
        } catch (Exception | NoClassDefFoundError e) {
        }
    }


    protected void finishHostActivity() {
        // activityContext is null after onDetach, so a later call throws NullPointerException.
        activityContext.finish();
    }


    /**
     * An optional hook that is called from the load-more listener. The default does nothing.
     */
    protected void onRefresh(){};

    protected abstract void initView(View rootView);

    /**
     * In this class isRetry is true only from the no-network layer, and neither caller passes
     * isLoadMore as true.
     */
    protected abstract void loadData(boolean isRetry, boolean isLoadMore);

    protected abstract int getLayoutId();

}
