/*
 * Phone login screen. It reads the phone and password fields, hands login to the presenter and
 * routes to the register, forgot-password, main or register-info pages. Incoming events go to the
 * presenter first; then codes 200000 and 200001 finish the activity. Both login navigations post
 * 200000, a code this page and the forgot-password page finish on, so the login pages close once
 * the next page is reached. The presenter must be bound through setPresenter before any click
 * arrives.
 */
package com.wellenor.modulelogin.loginphone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.common.internal.Preconditions;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.modulelogin.R;

public class LoginPhoneFragment extends BaseContentFragment implements LoginPhoneContract.LoginPhoneView {
    private LoginPhoneContract.LoginPhonePresenter presenter;
    private TextView registerButton;
    private TextView forgetButton;
    private LinearLayout loginButton;
    private EditText phoneEditText;
    private EditText passwordEditText;
    private ProgressDialog progressDialog;

    @Override
    public void setPresenter(LoginPhoneContract.LoginPhonePresenter presenter) {
        bindPresenter(presenter);
    }

    public static LoginPhoneFragment newInstance() {
        return new LoginPhoneFragment();
    }

    public void bindPresenter(LoginPhoneContract.LoginPhonePresenter loginPhonePresenter) {
        // Throws on a null presenter at bind time rather than on a later click.
        presenter = Preconditions.checkNotNull(loginPhonePresenter);
    }

    @Override
    public void showLoading(String text) {
        showLoadingDialog(text);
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
    public void showToastMsg(String text) {
        showToast(text);
    }

    @Override
    public void refreshFinish(boolean hasMore) {

    }

    @Override
    public void loadMoreFinish(boolean isError, boolean hasMore) {

    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
        // The presenter sees every event before the page may finish, so its handling also runs for
        // the closing codes.
        presenter.onEventComming(event);
        // these events close this page
        switch (event.getCode()) {
            case 200000:
            case 200001:
                finishActivity();
                break;
        }
    }

    @Override
    protected void initView(View root) {
        titleText.setText(BaseApplication.AppContext.getString(R.string.login_phone_toolbar_title_text));
        // The toolbar button gets a label here, and its click handler below opens the same
        // register route as registerButton.
        toolbarBtnText.setText(BaseApplication.AppContext.getString(R.string.login_phone_toolbar_btn_text));
        registerButton = root.findViewById(R.id.btn_register);
        forgetButton = root.findViewById(R.id.btn_forget);
        loginButton = root.findViewById(R.id.btn_confirm);
        phoneEditText = root.findViewById(R.id.et_phone);
        passwordEditText = root.findViewById(R.id.et_password);
        progressDialog = new ProgressDialog(activityContext);

        AsyncHelper.setOnDebouncedClick(registerButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_login/register").navigation(activityContext);
            }
        });

        AsyncHelper.setOnDebouncedClick(toolbarBtnText, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_login/register").navigation(activityContext);
            }
        });

        AsyncHelper.setOnDebouncedClick(forgetButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_login/forgetPassword").navigation(activityContext);
            }
        });

        // The presenter receives the raw field text, including empty strings, and does any
        // validation itself.
        AsyncHelper.setOnDebouncedClick(loginButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.login(phoneEditText.getText().toString(), passwordEditText.getText().toString());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loginphone;
    }

    @Override
    public void navigateToMain() {
        // CLEAR_TOP with SINGLE_TOP brings an existing main activity forward and clears what is
        // above it, instead of stacking another copy.
        ARouter.getInstance().build("/module/main")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(activityContext, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // 200000 is posted only after arrival, so the login pages close after main
                        // has opened, not before.
                        EventSender.postEvent(200000);
                    }
                });
    }

    @Override
    public void navigateToRegisterInfo() {
        ARouter.getInstance().build("/module_login/registerEditInfo").navigation(activityContext);
        // Here the event is posted right after navigation is requested, without waiting for
        // arrival.
        EventSender.postEvent(200000);
    }

    @Override
    protected void onLoadState(boolean refresh, boolean showLoading) {

    }
}
