/*
 * Collects a phone number, password and verification code and passes them, trimmed, to the
 * presenter, which answers through the LoginView callbacks. The presenter must be supplied through
 * setPresenter before the next or send-code buttons are tapped or an event arrives, because those
 * paths call it. The send-code button doubles as a countdown label that refreshRandomCountDown
 * sets. After a successful registration the fragment opens the edit-info screen and posts event
 * 200000; when onFBEventComming receives 200000 or 200001, it finishes this activity.
 */
package com.valvofen.Bee.module.login.loginRegister;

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
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.ResourceUtils;
import com.valvofen.Bee.module.login.loginProtocol.LoginProtocolActivity;
import com.valvofen.Bee.module.login.loginRegisterEditInfo.LoginRegisterEditInfoActivity;

public class LoginRegisterFragment extends BaseToolbarFragment implements LoginRegisterContract.LoginView {

    // Views UI
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_randomcode)
    EditText etRandomCode;
    @BindView(R.id.btn_sendrandomcode)
    TextView btnSendRandomCode;
    @BindView(R.id.btn_loginprotocol)
    LinearLayout btnLoginProtocol;
    @BindView(R.id.btn_next)
    LinearLayout btnNext;

    // Prepare UI Data
    private LoginRegisterContract.LoginPresenter loginRegisterPresenter;
    private ProgressDialog progressDialog;

    public static LoginRegisterFragment newInstance() {
        return new LoginRegisterFragment();
    }

    @Override
    public void setPresenter(LoginRegisterContract.LoginPresenter presenter) {
        // Guava's checkNotNull rejects a null presenter with a NullPointerException, so a wiring
        // mistake fails here instead of later inside a click handler.
        loginRegisterPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String message) {
        showViewLoadingOnNormal(message);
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
        return R.layout.fragment_loginregister;
    }

    @Override
    protected void initUI(View rootView) {
        tvTitle.setText(App.AppContext.getString(R.string.login_register_toolbar_title_text));
        btnTextRight3.setText(App.AppContext.getString(R.string.login_register_toolbar_btn_text));
        progressDialog = new ProgressDialog(activityContext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each field is trimmed before it reaches the presenter, so " 123 " and "123" are
                // sent alike. The fragment itself does no check for empty values.
                loginRegisterPresenter.register(etPhone.getText().toString().trim(), etPassword.getText().toString().trim(),
                        etRandomCode.getText().toString().trim());
            }
        });
        btnTextRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The third right toolbar button, labelled from login_register_toolbar_btn_text,
                // only closes this screen.
                activityContext.finish();
            }
        });

        btnSendRandomCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requesting a code needs only the trimmed phone number; this button's later text,
                // colour and clickability come from refreshRandomCountDown.
                loginRegisterPresenter.sendRandomCode(etPhone.getText().toString().trim());
            }
        });

        // 打开登录协议界面
        btnLoginProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, LoginProtocolActivity.class);
                activityContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void onDataRefresh(boolean isSuccess, boolean isRefresh) {

    }

    @Override
    protected void onFBEventComming(FbEvent event) {
        // The presenter sees every event first, before this screen decides whether to close.
        loginRegisterPresenter.onEventComming(event);
        switch (event.getCode()) {
            // 200000 is the code this fragment posts after a successful registration. If that
            // code, or 200001, comes back through the event path, the register screen closes.
            case 200000:
            case 200001:
                finishActivity();
                break;
            default:
                break;

        }
    }

    // LoginView接口
    @Override
    public void registerSuccessAndStartEditInfo() {
        // Starts the edit-info screen with an intent that carries no extras, and only then posts
        // the event, so the new activity is launched before any handler of that event finishes
        // this one.
        Intent intent = new Intent(activityContext, LoginRegisterEditInfoActivity.class);
        activityContext.startActivity(intent);
        EventPoster.post(200000);
    }

    @Override
    public void refreshRandomCountDown(long countDownSeconds, boolean isRefreshFinish) {
        // When the countdown has finished, the button becomes clickable again and shows the send
        // label in the normal colour. Otherwise it is disabled and shows the seconds left; for
        // example, countDownSeconds 45 is passed as the string "45" into the re-submit format
        // string.
        if (isRefreshFinish) {
            btnSendRandomCode.setClickable(true);
            btnSendRandomCode.setText(App.AppContext.getString(R.string.login_forgetpassword_randomcode_send_text));
            btnSendRandomCode.setTextColor(ResourceUtils.getColor(R.color.loginCommonForgetPasswordText));
        } else {
            btnSendRandomCode.setClickable(false);
            btnSendRandomCode.setText(App.AppContext.getString(R.string.login_forgetpassword_random_re_submit, "" + countDownSeconds));
            btnSendRandomCode.setTextColor(ResourceUtils.getColor(R.color.loginCommonCountdownText));
        }

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean haveNextPage) {

    }

}
