/*
 * Gives subclasses a shared shell with a toolbar, a loading view, a loading dialog, a no-network
 * view and a refresh layout. onCreateView inflates the base layout. onActivityCreated then
 * inflates the subclass layout from getFragmentLayoutId into the content frame, binds the views,
 * wires the refresh and button listeners, and calls initUI last. Pull-to-refresh and a tap on the
 * no-network view both lead to onDataRefresh. Subclasses switch between the loading, dialog,
 * no-network and normal states with the show helpers. An isRefreshing flag, driven by
 * refresh-layout state changes, keeps the loading indicators from appearing during a pull refresh.
 */
package com.valvofen.Bee.base.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelor.commonutils.NetworkUtils;
import com.velnelor.commonutils.ToastUtils;
import com.velnelor.commonutils.ViewAnimator;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.refreshlayout.api.RefreshFooter;
import com.velnelor.refreshlayout.api.RefreshHeader;
import com.velnelor.refreshlayout.api.RefreshLayout;
import com.velnelor.refreshlayout.constant.RefreshState;
import com.velnelor.refreshlayout.listener.OnLoadMoreListener;
import com.velnelor.refreshlayout.listener.OnMultiPurposeListener;
import com.velnelor.refreshlayout.listener.OnRefreshListener;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.dialog.LoadingDialog;
import com.valvofen.Bee.utils.ImageLoader;
import com.valvofen.Bee.utils.ResourceUtils;

/***
 * BaseToolbarFragment
 * 带toolbar,带进度条以及带刷新控件的fragment
 */
public abstract class BaseToolbarFragment extends BaseFragment {

    @BindView(R.id.tv_toolbar_title)
    protected TextView tvTitle;
    @BindView(R.id.btn_toolbar_btn1)
    protected VelnelorImageView btnRight1;
    @BindView(R.id.btn_toolbar_btn2)
    protected VelnelorImageView btnRight2;
    @BindView(R.id.btn_toolbar_back)
    protected VelnelorImageView btnBack;
    @BindView(R.id.btn_toolbar_btn0)
    protected VelnelorImageView btnLeft1;
    @BindView(R.id.btn_toolbar_backText)
    protected TextView btnBackText;
    @BindView(R.id.tv_toolbar_btn)
    protected TextView btnTextRight3;
    @BindView(R.id.base_contentFrameNoNetWork)
    protected View viewNoNetWork;
    @BindView(R.id.base_contentFrameProgress)
    protected View viewLoading;
    @BindView(R.id.view_refreshlayout)
    protected RefreshLayout refreshLayout;
    @BindView(R.id.bg_widget_toolbar)
    protected View toolbarView;

    /**
     * These have no access modifier, so only classes in this package can reach them directly.
     */
    @BindView(R.id.img_loadingimg)
    VelnelorImageView imgLoadingImg;
    @BindView(R.id.tv_loadingtipstext)
    TextView tvLoadingTips;
    @BindView(R.id.tv_noNetWorkDesc)
    TextView tvNoNetWoekDesc;

    /**
     * layoutView holds the return value of View.inflate with a non-null root, which is contentView
     * itself rather than the inflated child.
     */
    protected LinearLayout contentView;
    protected View layoutView;
    /**
     * Set in onCreateView and read in onActivityCreated, which relies on the fragment lifecycle
     * calling onCreateView first.
     */
    private View rootView;
    private boolean isRefreshing = false;

    protected LoadingDialog loadingDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        contentView = (LinearLayout) rootView.findViewById(R.id.base_contentFrame);
        // The subclass layout is attached under base_contentFrame before binding. This lets
        // ButterKnife.bind on rootView also find views that live in the subclass layout.
        layoutView = View.inflate(getActivity(), getFragmentLayoutId(), contentView);
        ButterKnife.bind(this, rootView);

        // Lenovo K80M 机型使用软件渲染
        String tmpStr = (String) ConfigManager.getInstance().getValue("devicesmodel", Build.BRAND + " " + Build.MODEL);

        // The config value falls back to Build.BRAND + " " + Build.MODEL. For example, brand
        // "Lenovo" and model "Lenovo K80M" give "Lenovo Lenovo K80M". Only that exact string
        // switches the content frame to a software layer.
        if (tmpStr != null && tmpStr.equals("Lenovo Lenovo K80M")) {
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // showViewLoadingOnNormal checks loadingDialog for null, so calls made before this line
        // show nothing.
        loadingDialog = new LoadingDialog(contentView.getContext());
        // Load-more starts disabled, so onLoadMoreData is reached only if a subclass enables it on
        // refreshLayout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        // Of these callbacks, only onStateChanged has a body; it keeps isRefreshing in step with
        // the refresh state.
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // isRefreshing is true from release-to-refresh until refresh finishes or the pull is
                // let go before its release point; the loading helpers below do nothing while it is set.
                if (newState == RefreshState.ReleaseToRefresh) {
                    isRefreshing = true;
                } else if (newState == RefreshState.RefreshFinish || newState == RefreshState.None) {
                    isRefreshing = false;
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onFooterPulling(RefreshFooter footerLayout, float dragToPercent, int currentDragOffsetheight, int footerHeight, int refreshAnimHeight) {

            }

            @Override
            public void onFooterReleasing(RefreshFooter footerLayout, float dragToPercent, int currentDragOffsetheight, int footerHeight, int refreshAnimHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footerLayout, int delay, int currentDragOffsetheight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footerLayout, boolean success) {

            }

            @Override
            public void onHeaderPulling(RefreshHeader headerLayout, float dragToPercent, int currentDragOffsetheight, int headerHeight, int refreshAnimHeight) {

            }

            @Override
            public void onHeaderReleasing(RefreshHeader headerLayout, float dragToPercent, int currentDragOffsetheight, int headerHeight, int refreshAnimHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader headerLayout, int final2NormalDuration, int currentOffset) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader headerLayout, boolean success) {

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
                // A pull refresh calls onDataRefresh with showLoading false and isPullUp false.
                onDataRefresh(false, false);
            }
        });

        btnBack.setImageResource(R.drawable.widget_toolbar_btn_back);
        ImageLoader.loadResource(R.drawable.loading_gif, imgLoadingImg);

        viewNoNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-network view retries with showLoading true.
                onDataRefresh(true, false);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon and the back text both go to backBtnPress, which by default
                // finishes the host Activity.
                backBtnPress();
            }
        });

        btnBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backBtnPress();
            }
        });

        // initUI runs after binding and listener setup, so a subclass sees bound views and can
        // replace these listeners.
        initUI(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_base_toolbar, container, false);
        return rootView;
    }

    //************************************************************************虚方法
    protected abstract int getFragmentLayoutId();

    protected void onLoadMoreData() {}

    /**
     * showLoading is true for a retry from the no-network view and false for a pull refresh; this
     * class passes false for isPullUp in both calls.
     */
    protected abstract void onDataRefresh(boolean showLoading, boolean isPullUp);

    protected abstract void initUI(View view);
//************************************************************************虚方法 End

    //************************************************************************业务逻辑UI方法
    protected void showViewLoading(String loadingTipsStr) {
        try {
            // During a pull refresh, nothing changes: the tip text and the view visibility stay as
            // they are.
            if (isRefreshing) {
                return;
            }

            // A null or empty tip keeps whatever tip text was shown last.
            if (loadingTipsStr != null && !loadingTipsStr.equals("") && tvLoadingTips != null) {
                tvLoadingTips.setText(loadingTipsStr);
            }

            // Showing the loading view hides the no-network view. Any exception is swallowed and
            // skips the remaining steps.
            viewNoNetWork.setVisibility(View.GONE);
            viewLoading.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * Posted to the main looper, so it can be called from any thread. A dialog already showing is
     * dismissed and shown again with the new tip; an empty or null tip falls back to the default
     * text. Before the dialog exists, or once its window is gone, nothing is shown.
     */
    protected void showViewLoadingOnNormal(final String loadingTipsStr) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // isRefreshing is checked when the runnable runs on the main thread, not when
                    // it is posted.
                    if (isRefreshing || loadingDialog == null) {
                        return;
                    }

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    loadingDialog.setCanceledOnTouchOutside(false);

                    if (loadingTipsStr != null && !loadingTipsStr.equals("")) {
                        loadingDialog.setTipText(loadingTipsStr);
                    } else {
                        loadingDialog.setTipText("加载中...");
                    }

                    try {
                        loadingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    protected void showViewNoNetWork() {
        try {
            // The dialog is dismissed only while the Activity is not finishing. Any exception here
            // ends the method without showing the no-network view.
            if (!activityContext.isFinishing()) {
                loadingDialog.dismiss();
            }

            String conntionType = new NetworkUtils(App.AppContext).getConnectionType();

            // The only-WiFi tip is chosen only when a network is available, the gDownloadWifiLimit
            // config is true, and the connection type is not "WIFI", for example a mobile
            // connection with the limit on. Every other case gets the no-network tip.
            if (NetworkUtils.isNetworkAvailable() && (Boolean) ConfigManager.getInstance().getValue("gDownloadWifiLimit", false)
                    && !conntionType.equals("WIFI")) {
                tvNoNetWoekDesc.setText(ResourceUtils.getString(R.string.pagetip_only_wifi));
            } else {
                tvNoNetWoekDesc.setText(ResourceUtils.getString(R.string.pagetip_nonetwork));
            }

            // The no-network view is revealed through ViewAnimator with a 500 ms duration.
            ViewAnimator.setViewState(viewNoNetWork, ViewAnimator.ViewAnimationState.STATE_SHOW, 500L);
        } catch (Exception e) {

        }
    }

    protected void showViewNormal() {
        // The reset is posted to the main looper 100 ms later, so it can be called from any
        // thread. It also hides a loading view that was shown within those 100 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loadingDialog.dismiss();
                    viewLoading.setVisibility(View.GONE);
                    viewNoNetWork.setVisibility(View.GONE);
                } catch (Exception e) {

                }
            }
        }, 100);
    }

    protected void showViewToastMsg(String message) {
        try {
            // A null or empty message falls back to the unknown-error string, so a toast always
            // has text.
            if (message == null || message.equals("")) {
                message = ResourceUtils.getString(R.string.pagetip_unknow_error);
            }

            ToastUtils.makeText(App.AppContext, message).show();
        } catch (Exception e) {

        }
    }
//************************************************************************业务逻辑UI方法  End

    protected void backBtnPress() {
        // Subclasses override this to change back behaviour; by default it finishes the Activity
        // stored at attach.
        activityContext.finish();
    }
}
