/*
 * Hosts the forgot-password page. It turns off the music bar, sets a dark background, places the
 * fragment in view_content and pairs it with a new presenter.
 */
package com.wellenor.modulelogin.loginforgetpassword;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulelogin.R;

/**
 * 忘记密码页面
 */
@Route(path = "/module_login/forgetPassword")
public class LoginForgetPasswordActivity extends NewBaseMusicBarActivity {


    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentBackground(R.color.commonContentDarkBackground);

        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than added a second time.
        LoginForgetPasswordFragment loginForgetPasswordFragment = (LoginForgetPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (loginForgetPasswordFragment == null) {
            // Create the fragment
            loginForgetPasswordFragment = LoginForgetPasswordFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), loginForgetPasswordFragment, R.id.view_content);
        }

        // A presenter is built on every onCreate, including after recreation, and is not stored;
        // its constructor binds it to the fragment through setPresenter.
        new ForgetPasswordPresenterImpl(loginForgetPasswordFragment);
    }
}
