/*
 * Shows the pre-login buttons and forwards taps either to router routes for phone registration and
 * phone login, or to the presenter for third-party logins by numeric type. The presenter arrives
 * through setPresenter, is called on every resume, is released on destroy, and receives every
 * event the fragment gets. showMain and showEditInfo navigate away and finish the hosting activity
 * once the target screen is reached.
 */
package com.wellenor.modulelogin.loginpre;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.common.internal.Preconditions;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.modulelogin.R;

public class LoginPreFragment extends BaseContentFragment implements LoginPreContract.LoginPreView {
    private View registerPhoneButton;
    private View loginPhoneButton;
    private LoginPreContract.LoginPrePresenter presenter;
    private View loginQqButton;
    private View loginWechatButton;
    private View loginWeiboButton;
    private TextView loginOrRegisterButton;

    @Override
    public void setPresenter(LoginPreContract.LoginPrePresenter presenter) {
        bindPresenter(presenter);
    }

    public static LoginPreFragment newInstance() {
        return new LoginPreFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the presenter without a null check, so one must be bound before the fragment first
        // resumes.
        presenter.onInitView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Gives the presenter the activity context to release before the base teardown runs.
            presenter.release(activityContext);
        }
        super.onDestroy();
    }

    public void bindPresenter(LoginPreContract.LoginPrePresenter presenter) {
        // Rejects a null presenter at bind time rather than failing later in a click handler or
        // onResume.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String message) {
        showLoadingView(message);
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
    public void showToastMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }


    @Override
    public void refreshFinish(boolean isOk) {

    }

    @Override
    public void loadMoreFinish(boolean hasMoreData, boolean isOk) {

    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {
        // The presenter sees each event first; an event with code 200000 then also closes the
        // hosting activity.
        presenter.onEventComming(eventMessage);
        if (eventMessage.getCode() == 200000) {
            finishActivity();
        }
    }

    @Override
    protected void onLoadState(boolean isLoading, boolean isEmpty) {

    }

    @Override
    protected void initView(View contentView) {
        toolbar.setVisibility(View.GONE);
        registerPhoneButton = contentView.findViewById(R.id.btn_register_phone);
        loginPhoneButton = contentView.findViewById(R.id.btn_login_phone);
        loginQqButton = contentView.findViewById(R.id.btn_loginpre_loginbyqq);
        loginWechatButton = contentView.findViewById(R.id.btn_loginpre_loginbywechat);
        loginWeiboButton = contentView.findViewById(R.id.btn_loginpre_loginbyweibo);
        loginOrRegisterButton = contentView.findViewById(R.id.btn_loginpre_loginOrRegister);
        // Phone register and phone login open router routes directly. The three third-party
        // buttons below pass login types 1, 2 and 3 to the presenter.
        AsyncHelper.setOnDebouncedClick(registerPhoneButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_login/register").navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(loginPhoneButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_login/phone").navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(loginQqButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loginByThirdParty(activityContext, 1);
            }
        });
        AsyncHelper.setOnDebouncedClick(loginWechatButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loginByThirdParty(activityContext, 2);
            }
        });
        AsyncHelper.setOnDebouncedClick(loginWeiboButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loginByThirdParty(activityContext, 3);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The Zk package gets its own layout; every other package uses the Gk layout.
        if(ResUtils.isZkPackage(BaseApplication.AppContext)){
            return R.layout.fragment_loginpre_zk_new;
        }else{
            return R.layout.fragment_loginpre_gk_new;
        }
    }
    
    @Override
    public void showMain() {
        // The flags reuse a running main screen and clear any activities above it. onArrival then
        // finishes this activity so pre-login is not left behind.
        ARouter.getInstance().build("/module/main").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(activityContext, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // Skips finishing when the fragment no longer holds an activity context by the
                // time navigation completes.
                if (activityContext != null) {
                    activityContext.finish();
                }
            }
        });

    }

    @Override
    public void showEditInfo() {
        // Unlike showMain, no intent flags are set, but the pre-login activity is still finished
        // on arrival.
        ARouter.getInstance().build("/module_login/registerEditInfo").navigation(activityContext, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                if (activityContext != null) {
                    activityContext.finish();
                }
            }
        });
    }

}
