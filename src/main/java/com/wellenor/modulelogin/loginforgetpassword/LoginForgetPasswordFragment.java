/*
 * Forgot-password screen that reads the phone and code fields and forwards button clicks to the
 * presenter. The presenter calls back to show loading, toasts, the resend countdown or the reset
 * page. It arrives through setPresenter from the presenter's constructor, so it must be bound
 * before any click handler set in initView fires. Opening the reset page, or receiving event code
 * 200000 or 200001, finishes the hosting activity.
 */
package com.wellenor.modulelogin.loginforgetpassword;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.modulelogin.R;
import com.google.common.base.Preconditions;

public class LoginForgetPasswordFragment extends BaseContentFragment implements ForgetPasswordContract.ForgetPasswordView {
    private ForgetPasswordContract.ForgetPasswordPresenter presenter;
    private ProgressDialog progressDialog;
    private EditText phoneEditText;
    private EditText randomCodeEditText;
    private TextView sendCodeButton;
    private LinearLayout nextButton;

    @Override
    public void setPresenter(ForgetPasswordContract.ForgetPasswordPresenter presenter) {
        // Throws at once on a null presenter instead of on the first click.
        bindPresenter(presenter);
    }

    public static LoginForgetPasswordFragment newInstance() {
        return new LoginForgetPasswordFragment();
    }

    public void bindPresenter(ForgetPasswordContract.ForgetPasswordPresenter forgetPasswordPresenter) {
        presenter = Preconditions.checkNotNull(forgetPasswordPresenter);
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
        // The toolbar's text button is hidden because this page has no toolbar action.
        toolbarBtnText.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(activityContext);
        titleText.setText(BaseApplication.AppContext.getString(R.string.login_forgetpassword_toolbar_title_text));

        phoneEditText = root.findViewById(R.id.et_phone);
        randomCodeEditText = root.findViewById(R.id.et_randomcode);
        sendCodeButton = root.findViewById(R.id.btn_sendrandomcode);
        nextButton = root.findViewById(R.id.btn_next);

        // Each handler reads the fields at click time, so the text current at that moment is what
        // the presenter validates.
        AsyncHelper.setOnDebouncedClick(nextButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.verifyPhoneAndCode(phoneEditText.getText().toString(), randomCodeEditText.getText().toString());
            }
        });

        AsyncHelper.setOnDebouncedClick(sendCodeButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                presenter.sendRandomCode(phoneEditText.getText().toString());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loginforgetpassword;
    }

    @Override
    public void openResetPassword(String phoneNumber, String randomCode) {
        // The phone and code travel as string extras named phone and random to the reset route.
        ARouter.getInstance().build("/module_login/resetPassword")
                .withString("phone", phoneNumber)
                .withString("random", randomCode)
                .navigation(activityContext);

        // Finishing here means pressing back on the reset page does not return to this page.
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void updateCountdown(long second, boolean canRetry) {
        // With canRetry true, the button gets back its send label and normal colour and becomes
        // clickable. With false, it is disabled and shows the remaining seconds, for example 42,
        // formatted into the resend string in the countdown colour.
        if (canRetry) {
            sendCodeButton.setClickable(true);
            sendCodeButton.setText(BaseApplication.AppContext.getString(R.string.login_forgetpassword_randomcode_send_text));
            sendCodeButton.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.loginCommonForgetPasswordText));
        } else {
            sendCodeButton.setClickable(false);
            sendCodeButton.setText(BaseApplication.AppContext.getString(R.string.login_forgetpassword_random_re_submit, second + ""));
            sendCodeButton.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.loginCommonCountdownText));
        }
    }

    @Override
    protected void onLoadState(boolean refresh, boolean showLoading) {

    }

}
