/*
 * First login screen, offering QQ, WeChat and Weibo sign-in plus a link to phone login. initUI
 * hides the toolbar and has the presenter initialise the share SDK. Each social button then passes
 * a new platform object to the presenter. The presenter's refreshState runs on every resume, and
 * after a successful login one of two callbacks opens the main screen or the profile editor and
 * finishes this activity. The SDK is unbound in onDestroy when a presenter was set.
 */
package com.valvofen.Bee.module.login.loginPre;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.common.internal.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.login.loginPhone.LoginPhoneActivity;
import com.valvofen.Bee.module.login.loginRegisterEditInfo.LoginRegisterEditInfoActivity;
import com.valvofen.Bee.module.main.MainActivity;

public class LoginPreFragment extends BaseToolbarFragment implements LoginPreContract.LoginPreView {


    @BindView(R.id.btn_loginpre_loginbyqq)
    View btnLoginByQQ;
    @BindView(R.id.btn_loginpre_loginbywechat)
    View btnLoginByWechat;
    @BindView(R.id.btn_loginpre_loginbyweibo)
    View btnLoginByWeibo;
    @BindView(R.id.btn_loginpre_loginOrRegister)
    TextView btnLoginOrRegister;

    private LoginPreContract.LoginPrePresenter loginPrePresenter;

    public LoginPreFragment() {
    }

    public static LoginPreFragment newInstance() {
        LoginPreFragment fragment = new LoginPreFragment();
        return fragment;
    }


    @Override
    public void onDestroy() {
        // Unbinds only when a presenter was set, and does so before the base class's own teardown.
        if (null != loginPrePresenter) {
            loginPrePresenter.unbindSdk(activityContext);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from the phone login page.
        loginPrePresenter.refreshState();
    }

    @Override
    protected void onDataRefresh(boolean setEmptyView, boolean isRefresh) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_loginpre;
    }

    @Override
    public void refreshFinish(boolean hadRefresh) {

    }

    @Override
    public void loadMoreFinish(boolean setEmptyView, boolean hasMore) {

    }

    @Override
    public void setPresenter(LoginPreContract.LoginPrePresenter presenter) {
        this.loginPrePresenter = Preconditions.checkNotNull(presenter);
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
    protected void onFBEventComming(FbEvent fbEvent) {

        loginPrePresenter.onEventComming(fbEvent);

        // Only code 200000 closes this screen, while the phone login page also closes on 200001;
        // the presenter still sees every event first.
        if (fbEvent.getCode() == 200000) {
            finishActivity();
        }
    }

    @Override
    protected void initUI(View rootView) {
        toolbarView.setVisibility(View.GONE);
        // Called while the views are being set up, before any social button can be pressed.
        loginPrePresenter.initShareSdk(activityContext);
        btnLoginByQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new platform instance is created on each tap rather than kept in a field.
                loginPrePresenter.loginByPlatform(new QQ());
            }
        });

        btnLoginByWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPrePresenter.loginByPlatform(new Wechat());
            }
        });

        btnLoginByWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPrePresenter.loginByPlatform(new SinaWeibo());
            }
        });

        btnLoginOrRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, LoginPhoneActivity.class);
                activityContext.startActivity(intent);
            }
        });
    }

    @Override
    public void loginSuccessAndFinishLoginPre() {
        Intent intent = new Intent();
        intent.setClass(activityContext, MainActivity.class);
        // Same flag pair as on the phone page, so an existing main activity is reused; this
        // activity then finishes itself directly rather than through an event.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activityContext.startActivity(intent);
        activityContext.finish();
    }

    @Override
    public void loginSuccessAndToEditInfo() {
        Intent intent = new Intent(activityContext, LoginRegisterEditInfoActivity.class);
        activityContext.startActivity(intent);
        // Finishing right after the editor starts means pressing back in the editor does not
        // return here.
        activityContext.finish();
    }
}
