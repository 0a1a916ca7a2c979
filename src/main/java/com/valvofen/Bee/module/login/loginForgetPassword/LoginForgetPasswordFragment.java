/*
 * Runs the forgot-password form through a LoginContract presenter. The send button passes the
 * phone number to sendRandomCode, and the next button passes the phone number and code to
 * verifyCode. The presenter calls refreshRandomCountDown to lock or unlock the send button and
 * validateCodeSuccess to move on. On success the fragment opens LoginResetPasswordActivity and
 * closes its own activity. Events with code 200000 or 200001 also close the screen.
 */
package com.valvofen.Bee.module.login.loginForgetPassword;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.utils.ResourceUtils;
import com.valvofen.Bee.module.login.loginResetPassword.LoginResetPasswordActivity;

/**
 * 忘记密码页面Fragment
 */
public class LoginForgetPasswordFragment extends BaseToolbarFragment implements LoginContract.LoginView {

    /**
     * Set only through setPresenter. Both click listeners assume it is already set.
     */
    private LoginContract.LoginPresenter loginForgetPasswordPresenter;
    private ProgressDialog progressDialog;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_randomcode)
    EditText etRandomCode;
    @BindView(R.id.btn_sendrandomcode)
    TextView btnSendRandomCode;
    @BindView(R.id.btn_next)
    LinearLayout btnNext;

    public LoginForgetPasswordFragment() {
    }

    public static LoginForgetPasswordFragment newInstance(){
        return new LoginForgetPasswordFragment();
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        loginForgetPasswordPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String msg) {
        showViewLoadingOnNormal(msg);
    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    @Override
    public void showNoNetWork() {
        showViewNoNetWork();
    }

    @Override
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_loginforgetpassword;
    }

    @Override
    protected void onFBEventComming(FbEvent event) {
        switch (event.getCode()) {
            // Either code closes the screen, and any other code is ignored.
            case 200000:
            case 200001:
                finishActivity();
                break;
        }
    }

    @Override
    protected void initUI(View rooView) {
        // Hides the third right-hand toolbar button, which this screen does not use.
        btnTextRight3.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(activityContext);
        tvTitle.setText(App.AppContext.getString(R.string.login_forgetpassword_toolbar_title_text));
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw, untrimmed text is sent. Checking the phone number and code is left to
                // the presenter.
                loginForgetPasswordPresenter.verifyCode(etPhone.getText().toString(), etRandomCode.getText().toString());
            }
        });
        btnSendRandomCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginForgetPasswordPresenter.sendRandomCode(etPhone.getText().toString());
            }
        });
    }

    @Override
    public void validateCodeSuccess(String phone,String randomCode) {
        Intent intent = new Intent(activityContext,LoginResetPasswordActivity.class);
        // The verified phone number and code travel to the reset page under the keys "phone" and
        // "random".
        intent.putExtra("phone",phone);
        intent.putExtra("random", randomCode);
        activityContext.startActivity(intent);
        // Finishing here means pressing back on the reset page does not return to this form.
        activityContext.finish();
    }

    @Override
    public void refreshRandomCountDown(long countDown, boolean enableClick) {
        // Example: with countDown 42 and enableClick false, the button becomes unclickable and
        // shows the re-submit string filled with "42" in the countdown colour. With enableClick
        // true it becomes clickable again and shows the send text in the normal colour.
        if(enableClick){
            btnSendRandomCode.setClickable(true);
            btnSendRandomCode.setText(App.AppContext.getString(R.string.login_forgetpassword_randomcode_send_text));
            btnSendRandomCode.setTextColor(ResourceUtils.getColor(R.color.loginCommonForgetPasswordText));
        }else{
            btnSendRandomCode.setClickable(false);
            // Appending an empty string turns the count into the string the format argument
            // receives.
            btnSendRandomCode.setText(App.AppContext.getString(R.string.login_forgetpassword_random_re_submit, countDown+""));
            btnSendRandomCode.setTextColor(ResourceUtils.getColor(R.color.loginCommonCountdownText));
        }
    }

    @Override
    public void refreshFinish(boolean isRefresh) {

    }

    @Override
    public void loadMoreFinish(boolean isLoadAll,boolean isSuccess) {

    }

    @Override
    protected void onDataRefresh(boolean isReInited,boolean isCurrentTypeAdd) {

    }
}
