/*
 * Implements the view side of the password-reset contract: it reads the two password fields, hands
 * them to the presenter on confirm, and reacts to the presenter's callbacks. The presenter arrives
 * through setPresenter and must be set before the confirm button is tapped. On success it opens
 * either the edit-info screen or the main screen and then posts event 200000, while receiving
 * 200000 or 200001 finishes the host activity. Loading, no-network and toast states are passed to
 * the base fragment's helpers.
 */
package com.valvofen.Bee.module.login.loginResetPassword;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.login.loginRegisterEditInfo.LoginRegisterEditInfoActivity;
import com.valvofen.Bee.module.main.MainActivity;

public class LoginResetPasswordFragment extends BaseToolbarFragment implements LoginResetPasswordContract.View {

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_againpassword)
    EditText etPasswordAgain;
    @BindView(R.id.btn_confirm)
    LinearLayout btnConfirm;
    private LoginResetPasswordContract.Presenter loginResetPasswordPresenter;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static LoginResetPasswordFragment newInstance() {
        return new LoginResetPasswordFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_loginresetpassword;
    }

    /**
     * 接收到事件
     *
     * @param event 事件类
     */
    @Override
    protected void onFBEventComming(FbEvent event) {
        // Codes 200000 and 200001 both close the host activity; any other code is ignored, so
        // unrelated events leave the screen open.
        switch (event.getCode()) {
            case 200000:
                finishActivity();
                break;
            case 200001:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(LoginResetPasswordContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so a missing presenter
        // fails here rather than at the first tap.
        this.loginResetPasswordPresenter = checkNotNull(presenter);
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
    protected void initUI(View view) {
        tvTitle.setText(App.AppContext.getString(R.string.login_resetpassword_toolbar_title_text));
        btnTextRight3.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(activityContext);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both entries are trimmed, so surrounding spaces are dropped before the presenter
                // sees them, and blank fields arrive as empty strings.
                loginResetPasswordPresenter.resetPassword(etPassword.getText().toString().trim()
                        , etPasswordAgain.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean autoRefresh) {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean dataEmpty, boolean success) {

    }

    @Override
    public void resetPasswordEditText() {
        // Clears both fields so the user must type the password twice again.
        etPassword.setText("");
        etPasswordAgain.setText("");
    }

    @Override
    public void resetSuccessAndToEditInfo() {
        Intent intent = new Intent(activityContext, LoginRegisterEditInfoActivity.class);
        activityContext.startActivity(intent);
        // Posting 200000 after starting the next screen lets any fragment handling that code, such
        // as onFBEventComming above, close its activity.
        EventPoster.post(200000);
    }

    @Override
    public void resetSuccessandStartMain() {
        //启动mainAcitivity
        Intent intent = new Intent(activityContext, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the activities above
        // it instead of starting another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activityContext.startActivity(intent);
        EventPoster.post(200000);
    }


}
