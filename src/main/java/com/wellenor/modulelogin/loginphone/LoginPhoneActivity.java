/*
 * Hosts the phone-and-password login page. It turns off the music bar, sets a dark background,
 * reuses or adds the fragment in view_content, then binds a fresh presenter to it.
 */
package com.wellenor.modulelogin.loginphone;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulelogin.R;

/**
 * 使用手机号登录页面
 */
@Route(path = "/module_login/phone")
public class LoginPhoneActivity extends NewBaseMusicBarActivity {

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentBackground(R.color.commonContentDarkBackground);

        // Reusing a restored fragment avoids stacking a second copy inside view_content.
        LoginPhoneFragment loginPhoneFragment = (LoginPhoneFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (loginPhoneFragment == null) {
            loginPhoneFragment = LoginPhoneFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), loginPhoneFragment, R.id.view_content);
        }

        // The presenter is built only for its side effects on the fragment, and the result is not
        // kept.
        new LoginPhonePresenter(loginPhoneFragment);
    }
}
