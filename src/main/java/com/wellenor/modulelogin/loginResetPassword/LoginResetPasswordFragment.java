/*
 * Shows the password reset form and carries out what its presenter decides. On a click it trims
 * both password fields and passes them to the presenter. The presenter's results come back as
 * loading, toasts, cleared inputs or navigation. After starting registration info or main it posts
 * event 200000, and when it receives event 200000 or 200001 it finishes its own activity.
 */
package com.wellenor.modulelogin.loginResetPassword;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.modulelogin.R;
import com.wellenor.modulelogin.loginRegisterEditInfo.LoginRegisterEditInfoActivity;
import com.google.common.base.Preconditions;

public class LoginResetPasswordFragment extends BaseContentFragment implements LoginResetPasswordContract.View {

    private EditText passwordInput;
    private EditText confirmInput;
    private LinearLayout confirmButton;

    /**
     * Set through setPresenter, which ResetPasswordPresenter's constructor calls; the click
     * handler needs it set before the first click.
     */
    private LoginResetPasswordContract.Presenter presenter;

    private ProgressDialog progressDialog;

    @Override
    public void setPresenter(LoginResetPasswordContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFBEventComming(EventMessage message){
        // Events 200000 and 200001 close this screen; other codes are ignored.
        switch (message.getCode()) {
            case 200000:
            case 200001:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Return an instance of the fragment.
     * @return LoginResetPasswordFragment
     */
    public static LoginResetPasswordFragment newInstance() {
        return new LoginResetPasswordFragment();
    }

    public void bindPresenter(LoginResetPasswordContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter instead of storing
        // it.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onLoadState(final boolean isNoNet, final boolean isNoData) {

    }

    @Override
    public void showLoading(String str) {
        showLoadingDialog(str);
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
    public void refreshFinish(boolean hasMore) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean hasMore) {

    }

    @Override
    public void finishActivity() {
        // activityContext comes from the base fragment.
        activityContext.finish();
    }

    @Override
    protected void initView(View view) {
        titleText.setText(BaseApplication.AppContext.getString(R.string.login_resetpassword_toolbar_title_text));
        // The toolbar's text button has no use on this screen, so it is hidden.
        toolbarBtnText.setVisibility(View.GONE);

        progressDialog = new ProgressDialog(activityContext);
        passwordInput = view.findViewById(R.id.et_password);
        confirmInput = view.findViewById(R.id.et_againpassword);
        confirmButton = view.findViewById(R.id.btn_confirm);
        AsyncHelper.setOnDebouncedClick(confirmButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means surrounding spaces neither count toward the presenter's
                // length check nor cause a mismatch.
                presenter.resetPassword(passwordInput.getText().toString().trim(),confirmInput.getText().toString().trim());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loginresetpassword;
    }

    //////////////////////
    /////mvp callback/////
    ////////////////////////
    @Override
    public void clearInputs() {
        // Called by the presenter after the two entries differ, so both must be typed again.
        passwordInput.setText("");
        confirmInput.setText("");
    }

    @Override
    public void goToRegisterInfo() {
        Intent intent = new Intent(activityContext, LoginRegisterEditInfoActivity.class);
        activityContext.startActivity(intent);
        // Posted after the new screen starts so that screens handling 200000, this one included,
        // can close.
        EventSender.postEvent(200000);
    }

    @Override
    public void goToMain() {
        // CLEAR_TOP with SINGLE_TOP brings an existing main activity forward and clears activities
        // above it; NEW_TASK allows starting from any context.
        ARouter.getInstance().build("/module/main")
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activityContext);
        EventSender.postEvent(200000);
    }

}
