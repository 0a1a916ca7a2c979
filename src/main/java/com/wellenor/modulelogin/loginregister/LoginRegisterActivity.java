/*
 * Hosts the registration screen under the route /module_login/register, on a dark content
 * background with the music bar turned off, and wires its one fragment to a
 * LoginRegisterPresenter.
 */
package com.wellenor.modulelogin.loginregister;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulelogin.R;

@Route(path = "/module_login/register")
public class LoginRegisterActivity extends NewBaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentBackground(R.color.commonContentDarkBackground);

        //页面
        LoginRegisterFragment contentFragment = (LoginRegisterFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);//注册登录界面
        // After recreation the fragment manager restores the fragment in view_content, so that one
        // is reused instead of adding a second copy.
        if (contentFragment == null) {
            contentFragment = LoginRegisterFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), contentFragment, R.id.view_content);
        }
        new LoginRegisterPresenter(contentFragment);
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
