/*
 * Shows the password-reset screen, reusing any fragment already in the content frame or adding a
 * new one, then wires a presenter to it with the launch intent; the music bar is hidden.
 */
package com.valvofen.Bee.module.login.loginResetPassword;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

/**
 * 重新设置密码
 */

public class LoginResetPasswordActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginResetPasswordFragment loginResetPasswordFragment = (LoginResetPasswordFragment)
                getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);

        // A restored activity already holds the fragment, so only a missing one is added, which
        // avoids a duplicate in the frame.
        if (loginResetPasswordFragment == null) {

            loginResetPasswordFragment = LoginResetPasswordFragment.newInstance();

            FragmentUtils.addFragment(getSupportFragmentManager()
                    , loginResetPasswordFragment, R.id.framelayout_contentFrame);
        }

        new LoginResetPasswordPresenter(loginResetPasswordFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
