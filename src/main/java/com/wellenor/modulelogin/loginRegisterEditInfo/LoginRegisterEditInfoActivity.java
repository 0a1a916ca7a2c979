/*
 * Hosts the registration edit-info screen on a dark content background, reusing or adding its
 * fragment in the content view and wiring it to a RegisterEditInfoPresenter built from the
 * launching intent; the music bar is hidden.
 */
package com.wellenor.modulelogin.loginRegisterEditInfo;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulelogin.R;

@Route(path = "/module_login/registerEditInfo")
public class LoginRegisterEditInfoActivity extends NewBaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentBackground(R.color.commonContentDarkBackground);
        // Looked up first so a recreated activity keeps its existing fragment instead of adding a
        // second one.
        LoginRegisterEditInfoFragment contentFragment = (LoginRegisterEditInfoFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (contentFragment == null) {
            contentFragment = LoginRegisterEditInfoFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), contentFragment, R.id.view_content);
        }
        new RegisterEditInfoPresenter(contentFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
