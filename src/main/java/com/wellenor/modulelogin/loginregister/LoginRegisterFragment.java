/*
 * Registration form view with fields for phone, password and verification code, plus an agreement
 * checkbox. Debounced clicks hand the trimmed inputs to the presenter, which answers through the
 * loading dialog, toasts, the send-code countdown and navigation to profile editing. A presenter
 * must be attached through setPresenter before any click, because the click handlers call it
 * without a check. Bus events go to the presenter first, and then some codes close the screen.
 */
package com.wellenor.modulelogin.loginregister;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.modulelogin.R;
import com.google.common.base.Preconditions;

public class LoginRegisterFragment extends BaseContentFragment implements LoginRegisterContract.View {
    private ProgressDialog progressDialog;
    private LoginRegisterContract.Presenter presenter;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText randomCodeEdit;
    private TextView sendCodeButton;
    private LinearLayout protocolLayout;
    private LinearLayout nextButton;
    private CheckBox agreementCheckBox;

    @Override
    public void setPresenter(LoginRegisterContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public static LoginRegisterFragment newInstance() {
        return new LoginRegisterFragment();
    }

    public void attachPresenter(LoginRegisterContract.Presenter presenter) {
        // Guava's checkNotNull throws a NullPointerException for a null presenter, so missing
        // wiring fails here rather than on the first click.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String loadingText) {
        showLoadingDialog(loadingText);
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
        // The null check covers a fragment with no activity context, in which case the call does
        // nothing.
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void onLoadState(boolean isLoad, boolean isRefresh) {
    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean isLoadMore, boolean isSuccess) {

    }

    @Override
    protected void initView(View view) {
        titleText.setText(BaseApplication.AppContext.getString(R.string.login_register_toolbar_title_text));
        toolbarBtnText.setText(BaseApplication.AppContext.getString(R.string.login_register_toolbar_btn_text));
        progressDialog = new ProgressDialog(activityContext);
        phoneEdit = view.findViewById(R.id.et_phone);//手机号
        passwordEdit = view.findViewById(R.id.et_password);//密码
        randomCodeEdit = view.findViewById(R.id.et_randomcode);//验证码
        sendCodeButton = view.findViewById(R.id.btn_sendrandomcode);//发送
        protocolLayout = view.findViewById(R.id.btn_loginprotocol);//协议
        nextButton = view.findViewById(R.id.btn_next);//确定
        agreementCheckBox = view.findViewById(R.id.tv_pre_text);//用户协议提示

        AsyncHelper.setOnDebouncedClick(nextButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // All three texts are trimmed and the checkbox state is passed along, which leaves
                // validation and the agreement rule to the presenter's register.
                presenter.register(phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), randomCodeEdit.getText().toString().trim(), agreementCheckBox.isChecked());

            }
        });

        //返回键
        AsyncHelper.setOnDebouncedClick(toolbarBtnText, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                activityContext.finish();
            }
        });

        //发送验证码
        AsyncHelper.setOnDebouncedClick(sendCodeButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendRandomCode(phoneEdit.getText().toString().trim());
            }
        });

        //查看协议
        AsyncHelper.setOnDebouncedClick(protocolLayout, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user agreement page, whose address is ModuleRegistry.webUrl followed
                // by a fixed path.
                JumpHelper.dispatchAction(activityContext, 2, ModuleRegistry.webUrl + "wiki/userAgreement.html");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loginregister;
    }

    @Override
    public void showCountdown(long second, boolean isFinish) {
        // With isFinish true the button is enabled again and shows its send text in the normal
        // color. Otherwise it is disabled and shows the remaining seconds: for example, second 42
        // is formatted into the re-submit string as "42".
        if (isFinish) {
            sendCodeButton.setClickable(true);
            sendCodeButton.setText(BaseApplication.AppContext.getString(R.string.login_forgetpassword_randomcode_send_text));
            sendCodeButton.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.loginCommonForgetPasswordText));
        } else {
            sendCodeButton.setClickable(false);
            sendCodeButton.setText(BaseApplication
                    .AppContext.getString(R.string.login_forgetpassword_random_re_submit,  second + ""));
            sendCodeButton.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.loginCommonCountdownText));
        }
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
        // The presenter sees every event first. Codes 200000 and 200001 then close the host
        // activity, and 200000 is the code that openRegisterEditInfo posts.
        presenter.onEventComming(event);
        switch (event.getCode()) {
            case 200000:
            case 200001:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void openRegisterEditInfo() {
        // Navigates to the profile-editing route and, once that page has arrived, posts event
        // 200000, which onFBEventComming handles by finishing this screen.
        ARouter.getInstance().build("/module_login/registerEditInfo")
                .navigation(activityContext, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        EventSender.postEvent(200000);
                    }
                });
    }
}
