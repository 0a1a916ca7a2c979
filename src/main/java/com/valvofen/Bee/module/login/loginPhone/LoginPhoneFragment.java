/*
 * Phone-number login screen that passes the typed phone and password to its presenter and carries
 * out the navigation the presenter asks for. The presenter arrives through setPresenter and must
 * be set before the click handlers set up in initUI or onFBEventComming run, because both use it
 * without a null check. The register and forget-password buttons, plus the right toolbar button,
 * open their own activities directly without the presenter. After a successful login the fragment
 * opens either the main screen or the profile editor and posts event code 200000. It finishes its
 * activity when it receives code 200000 or 200001.
 */
package com.valvofen.Bee.module.login.loginPhone;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.common.internal.Preconditions;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.login.loginForgetPassword.LoginForgetPasswordActivity;
import com.valvofen.Bee.module.login.loginRegister.LoginRegisterActivity;
import com.valvofen.Bee.module.login.loginRegisterEditInfo.LoginRegisterEditInfoActivity;
import com.valvofen.Bee.module.main.MainActivity;

public class LoginPhoneFragment extends BaseToolbarFragment implements LoginPhoneContract.LoginPhoneView{


    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.btn_forget)
    TextView btnForgetPassword;
    @BindView(R.id.btn_confirm)
    LinearLayout btnConfirm;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Assigned only in setPresenter; every click handler and event callback here dereferences it
     * directly.
     */
    private LoginPhoneContract.LoginPhonePresenter loginPhonePresenter;

    public static LoginPhoneFragment newInstance(){
        return new LoginPhoneFragment();
    }


    @Override
    protected void onFBEventComming(FbEvent fbEvent) {
        // The presenter sees every event first, so its handling still runs for the codes that then
        // close this activity.
        loginPhonePresenter.onEventComming(fbEvent);
        switch (fbEvent.getCode()){
            case 200000:
            case 200001:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean setEmptyView) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_loginphone;
    }

    @Override
    public void refreshFinish(boolean hasDatas) {

    }

    @Override
    public void loadMoreFinish(boolean hasDatas, boolean hasMore) {

    }

    @Override
    public void setPresenter(LoginPhoneContract.LoginPhonePresenter presenter) {
        // Preconditions.checkNotNull throws NullPointerException on null, so a missing presenter
        // fails here rather than at the first click.
        loginPhonePresenter = Preconditions.checkNotNull(presenter);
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
        // Finishes the hosting activity held by the base fragment, which closes the whole phone
        // login page.
        activityContext.finish();
    }

    @Override
    protected void initUI(View rootView) {
        tvTitle.setText(App.AppContext.getString(R.string.login_phone_toolbar_title_text));
        btnTextRight3.setText(App.AppContext.getString(R.string.login_phone_toolbar_btn_text));
        //注册
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext,LoginRegisterActivity.class);
                activityContext.startActivity(intent);
            }
        });

        // The right toolbar button repeats the register link and opens the same registration
        // screen.
        btnTextRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext,LoginRegisterActivity.class);
                activityContext.startActivity(intent);
            }
        });

        //忘记密码
        btnForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext,LoginForgetPasswordActivity.class);
                activityContext.startActivity(intent);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read as raw strings, empty ones included, with no trimming or
                // checking before they are passed on.
                loginPhonePresenter.login(etPhone.getText().toString(),etPassword.getText().toString());
            }
        });

    }

    @Override
    public void loginSuccessAndFinishLoginPage() {
        Intent intent = new Intent(activityContext, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing main activity to the front and removes the
        // activities above it, instead of creating another main instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activityContext.startActivity(intent);
        // Posts code 200000 after the next screen is started; that code is one of the two on which
        // onFBEventComming closes this activity.
        EventPoster.post(200000);
    }

    @Override
    public void loginSuccessAndToEditInfo() {
        // Unlike the main-screen path, no flags are set, so the profile editor is simply pushed on
        // top before code 200000 is posted.
        Intent intent = new Intent(activityContext,LoginRegisterEditInfoActivity.class);
        activityContext.startActivity(intent);
        EventPoster.post(200000);
    }

}
