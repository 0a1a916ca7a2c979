/*
 * Shows the welcome image and carries out whichever navigation the presenter picks. initView hides
 * the toolbar, finds the image view and starts the presenter, which collects device info first and
 * then loads the welcome data. Tapping the image calls back into the presenter's skipToMain. The
 * login, register and main routes go through ARouter and finish the hosting activity once the
 * target arrives, so the splash leaves the back stack; openMainDirectly leaves finishing to its
 * caller.
 */
package com.valvofen.Bee.module.welcome;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.AsyncHelper;
import com.google.common.base.Preconditions;
import com.yanzhenjie.permission.d_2;
import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.f_2;
import com.valvofen.Bee.R;

import java.util.List;

public class WelcomeFragment extends BaseContentFragment implements WelcomeContract.View {

    /**
     * Set only through setPresenter or bindPresenter, and used without a null check by
     * startPresenter and the image click, so it must be bound before initView runs.
     */
    private WelcomeContract.Presenter presenter;
    CommonDialog permissionDialog;
    CommonDialog noticeDialog;
    VelnelorImageView welcomeImage;

    private boolean pendingLoad = false;

    @Override
    public void setPresenter(WelcomeContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public static WelcomeFragment newInstance() {
        WelcomeFragment newFragment = new WelcomeFragment();
        return newFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingLoad) {
            startPresenter();
        }
    }

    public WelcomeFragment() {

    }

    @Override
    protected void initView(View contentView) {
        toolbar.setVisibility(View.GONE);
        welcomeImage = contentView.findViewById(R.id.img_welcome_image);
        startPresenter();
    }

    /**
     * 绑定presenter
     */
    public void bindPresenter(WelcomeContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so the failure happens at
        // binding rather than at the first call.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        // Dialogs are dismissed before the activity finishes so no dialog window outlives it; each
        // step checks for null, so this can run before any dialog was created.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        if (activityContext != null) {
            activityContext.finish();
        }

    }

    public void startPresenter() {
        // Device info is collected first because it ends by installing the common request headers,
        // so they are set before onInitView issues its welcome request.
        presenter.collectDeviceInfo(getActivity());
        presenter.onInitView();
    }



    /**
     * 跳转到主界面
     */
    @Override
    public void navigateToMain() {
        // Opens main in a new task with a fade; the splash is finished in onArrival, so it closes
        // only once routing has reached the target.
        ARouter.getInstance().build("/module/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                .navigation(activityContext, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        if (activityContext != null) {
                            activityContext.finish();
                        }
                    }
                });
    }
    @Override
    public void openMainDirectly() {
        // No callback and no finish here: skipToMain calls view.finishActivity itself right after
        // this call.
        ARouter.getInstance().build("/module/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(activityContext);
    }
    @Override
    public void navigateToLogin() {
        // Taken when no stored user exists; the splash is finished on arrival, as in
        // navigateToMain.
        ARouter.getInstance().build("/module_login/pre")
                .navigation(activityContext, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        if (activityContext != null) {
                            activityContext.finish();
                        }
                    }
                });
    }

    @Override
    public void navigateToRegister() {
        // Taken when the stored user's grade2 is 0; the splash is finished on arrival.
        ARouter.getInstance().build("/module_login/registerEditInfo")
                .navigation(activityContext, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        if (activityContext != null) {
                            activityContext.finish();
                        }
                    }
                });
    }

    @Override
    public void showWelcomeImage(String imgUrl) {
        // The click is debounced through AsyncHelper so rapid taps collapse into one; skipToMain
        // itself ignores taps on push launches or before a cached welcome model exists.
        welcomeImage.setImageURI(imgUrl);
        AsyncHelper.setOnDebouncedClick(welcomeImage, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                presenter.skipToMain(activityContext);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welcome;
    }

    /**
     * These base-class hooks are left empty; no loading, toast, refresh or network-state feedback
     * is shown on this screen.
     */
    @Override
    protected void onLoadState(boolean start, boolean succ) {

    }


    @Override
    public void refreshFinish(boolean hasMore) {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean succ) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showLoading(String text) {

    }

    @Override
    protected void onFBEventComming(EventMessage message) {

    }

    private e_2 permissionListener = new e_2<List<String>>() {
        @Override
        public void a(Context context, List<String> permissions,
                      final f_2 executor) {
            if (!permissions.isEmpty()) {
                String permissionNames = TextUtils.join("权限\n", d_2.a(context,
                        permissions));
                String message = "请授予以下权限有助于我们更好地为您服务：\n\n" + permissionNames + "权限";
                permissionDialog = new CommonDialog(getActivity(), "权限说明", message, "去授权", "退出应用", true, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        executor.b();
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                        finishActivity();
                    }
                });
                permissionDialog.setCancelable(false);
                permissionDialog.setCanceledOnTouchOutside(false);
                permissionDialog.show();
            }

        }
    };

}
