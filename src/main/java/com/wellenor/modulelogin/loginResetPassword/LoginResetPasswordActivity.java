/*
 * Hosts the password reset screen with the music bar turned off. It reuses the fragment already in
 * view_content, as after recreation, or adds a new one, then creates a ResetPasswordPresenter. The
 * presenter binds itself to the fragment and reads phone and code from this activity's intent.
 */
package com.wellenor.modulelogin.loginResetPassword;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulelogin.R;

@Route(path = "/module_login/resetPassword")
public class LoginResetPasswordActivity extends NewBaseMusicBarActivity {

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentBackground(R.color.commonContentDarkBackground);
        // After recreation the fragment manager already holds the fragment, so reusing it avoids
        // stacking a second copy.
        LoginResetPasswordFragment loginResetPasswordFragment = (LoginResetPasswordFragment) getSupportFragmentManager()
                .findFragmentById(R.id.view_content);
        if (loginResetPasswordFragment == null) {
            // Create the fragment
            loginResetPasswordFragment = LoginResetPasswordFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(),loginResetPasswordFragment,R.id.view_content);
        }
        // A presenter is created on every onCreate, so a reused fragment is bound to a new
        // presenter too.
        new ResetPasswordPresenter(loginResetPasswordFragment, getIntent());
    }
}
