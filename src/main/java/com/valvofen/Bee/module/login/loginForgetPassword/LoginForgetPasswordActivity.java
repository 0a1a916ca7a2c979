/*
 * Hosts the forgot-password fragment. It reuses the fragment already in the content frame or adds
 * a new one, then builds a LoginForgetPasswordPresenterInjector for it.
 */
package com.valvofen.Bee.module.login.loginForgetPassword;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

/**
 * 忘记密码页面Activity
 */
public class LoginForgetPasswordActivity extends BaseMusicBarActivity {

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginForgetPasswordFragment forgetPasswordFragment = (LoginForgetPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (forgetPasswordFragment == null) {
            forgetPasswordFragment = LoginForgetPasswordFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), forgetPasswordFragment, R.id.framelayout_contentFrame);
        }
        // Unlike the feedback and forum screens, no intent is passed to this injector.
        new LoginForgetPasswordPresenterInjector(forgetPasswordFragment);
    }
}
