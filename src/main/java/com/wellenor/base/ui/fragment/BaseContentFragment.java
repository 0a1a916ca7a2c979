/*
 * Base class for plain content pages. It inflates a shared frame that holds a toolbar, a loading
 * layer, a no-network layer and a container, then inflates the subclass layout from getLayoutId
 * into that container. Every view is looked up in onActivityCreated, and initView is called only
 * after that, so subclasses can rely on all protected fields. Subclasses switch page state with
 * showLoadingView, showLoadingDialog, showNoNetwork and dismissLoading. Tapping the no-network
 * layer asks onLoadState to retry.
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

/**
 * @ClassName: BaseContentFragment
 * @Description: 普通页面内容碎片 基类
 */
public abstract class BaseContentFragment extends BaseFragment {
    /**
     * Container from the shared frame that receives the subclass layout. On one device model it is
     * also switched to software rendering.
     */
    protected ViewGroup baseContainer;
    /**
     * View.inflate with a non-null root attaches the layout and returns that root, so this holds
     * the same view as baseContainer and not the top view of the subclass layout.
     */
    protected View contentView;

    //工具栏
    protected View toolbar;
    protected VelnelorImageView backButton, toolbarBtn0, toolbarBtn1, toolbarBtn2;
    protected TextView backText;
    protected TextView titleText, toolbarBtnText;

    //界面状态
    protected View loadingView, noNetworkView;
    protected TextView loadingTipText, noNetworkDesc;
    protected VelnelorImageView loadingImage;
    /**
     * Built in onActivityCreated from activityContext, so it is null before that callback;
     * onDestroy cancels it if still showing.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Set in onCreateView and read in onActivityCreated, which depends on onCreateView having run
     * first.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_base_content, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        baseContainer = rootView.findViewById(R.id.view_base);
        // The subclass layout goes inside view_base, under the toolbar and beside the loading and
        // no-network layers of the shared frame.
        contentView = View.inflate(getActivity(), getLayoutId(), baseContainer);
        toolbar = rootView.findViewById(R.id.bar_tool);
        backButton = rootView.findViewById(R.id.btn_toolbar_back);
        toolbarBtn0 = rootView.findViewById(R.id.btn_toolbar_btn0);

        backText = rootView.findViewById(R.id.btn_toolbar_backText);
        titleText = rootView.findViewById(R.id.tv_toolbar_title);
        toolbarBtn1 = rootView.findViewById(R.id.btn_toolbar_btn1);
        toolbarBtn2 = rootView.findViewById(R.id.btn_toolbar_btn2);
        toolbarBtnText = rootView.findViewById(R.id.tv_toolbar_btn);

        loadingView = rootView.findViewById(R.id.view_loading);
        loadingImage = rootView.findViewById(R.id.img_loadingimg);
        loadingTipText = rootView.findViewById(R.id.tv_loadingtipstext);
        noNetworkView = rootView.findViewById(R.id.view_no_network);
        noNetworkDesc = rootView.findViewById(R.id.tv_noNetWorkDesc);
        // activityContext comes from BaseFragment.onAttach, which runs before onActivityCreated,
        // so the dialog gets the host activity.
        loadingDialog = new LoadingDialog(activityContext);

        // The stored "devicesmodel" value wins; if none is stored, the default is BRAND + " " +
        // MODEL. For example, brand "Lenovo" with model "Lenovo K80M" gives exactly the compared
        // string. Only that exact match turns on the software layer.
        String deviceModelInfo = (String) AppConfig.getInstance().getValue("devicesmodel",
                Build.BRAND + " " + Build.MODEL);
        if (deviceModelInfo != null && deviceModelInfo.equals("Lenovo Lenovo K80M")) {
            baseContainer.setLayerType(
                    View.LAYER_TYPE_SOFTWARE, null);
        }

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

        // The loading animation is set once here, so showLoadingView only needs to toggle
        // visibility.
        ImageLoader.loadResource(R.drawable.loading_gif, loadingImage);

        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the no-network layer counts as a retry and not as a load-more, hence
                // (true, false).
                onLoadState(true, false);
            }
        });

        // Runs last so that every field above is already set. It receives the whole shared frame,
        // not just the content layout.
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

    /**
     * =====================================================================
     * Fragment工具方法
     * =====================================================================
     */


    /**
     * 显示加载层
     */
    protected void showLoadingView(String hintMsg) {
        // A null or empty hint keeps the previous tip text. Any exception, such as views still
        // null before onActivityCreated, is swallowed, so the call then does nothing.
        try {
            if (hintMsg != null && !hintMsg.equals(""))
                if (loadingTipText != null)
                    loadingTipText.setText(hintMsg);
            noNetworkView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
    }


    /**
     * Work is posted to the main looper, so this can be called from any thread. A dialog already
     * showing is dismissed and shown again with the new message.
     */
    protected void showLoadingDialog(final String msg) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        try {
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        loadingDialog.setCanceledOnTouchOutside(false);
                        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Back presses while the dialog shows go to onBackPressed.
                                // Returning true consumes the key, and the default false leaves it
                                // to the dialog's normal handling.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return onBackPressed();
                                }
                                return false;
                            }
                        });
                        // A null or empty message falls back to the default loading text.
                        if (msg != null && !msg.equals(""))
                            loadingDialog.setMessage(msg);
                        else
                            loadingDialog.setMessage("加载中...");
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
        } catch (Exception ex) {
        }
    }


    /**
     * 无网络
     */
    protected void showNoNetwork() {
        // The dialog is dismissed only while the activity is not finishing. If activityContext is
        // null, the resulting exception is swallowed by the outer catch and nothing is shown.
        try {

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
            // The wifi-only tip is chosen only when a network is connected, the
            // "gDownloadWifiLimit" setting is true and the type is not "WIFI". For example, mobile
            // data with the limit on gives the wifi-only tip, while no connection at all always
            // gives the no-network tip.
            if (NetworkUtils.isNetworkConnected() && (Boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false) && !networkStatus.equals("WIFI")) {
                noNetworkDesc.setText(ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_only_wifi));
            } else {
                noNetworkDesc.setText(ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_nonetwork));
            }
            loadingView.setVisibility(View.GONE);

            // The loading layer is hidden first, then the no-network layer is shown through a 500
            // ms animation.
            ViewAnimationUtils.animateVisibility(noNetworkView, ViewAnimationUtils.VisibilityState.STATE_SHOW, 500);
        } catch (Exception ex) {
        }
    }


    //隐藏页面加载层
    protected void dismissLoading() {
        // The hide runs on the main looper 100 ms later. A showLoadingView call made within that
        // window is undone when this runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    loadingView.setVisibility(View.GONE);

                    noNetworkView.setVisibility(View.GONE);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 100);
    }

    //=======================================通用方法=======================================================

    /**
     * 前台显示toast信息
     *
     * @param msg
     */
    protected void showToast(String msg) {
        try {

            // A null or empty message is replaced by the generic unknown-error string, so a toast
            // always has text.
            if (msg == null || msg.equals("")) {
                msg = ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_unknow_error);
            }

            // Uses the application context, so the toast does not depend on the fragment still
            // being attached. NoClassDefFoundError is caught along with exceptions.
            ToastUtils.make(BaseApplication.AppContext, msg).show();
        } catch (Exception | NoClassDefFoundError e) {
        }
    }

    //公共关闭Activity
    protected void finishHostActivity() {
        // activityContext is null after onDetach, so calling this later throws
        // NullPointerException.
        activityContext.finish();
    }


    //初始化View
    protected abstract void initView(View rootView);

    //加载数据方法(判断是否需要重新加载，是否需要加载更多)
    protected abstract void onLoadState(boolean isRetry, boolean isLoadMore);

    //获取动态布局文件
    protected abstract int getLayoutId();

    //加载对话框显示时的返回键处理
    protected boolean onBackPressed() {
        // Only called from the loading dialog's key listener. Override and return true to consume
        // back presses while the dialog shows.
        return false;
    }
}
