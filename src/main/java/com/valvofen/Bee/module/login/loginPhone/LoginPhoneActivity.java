/*
 * Hosts the phone-and-password login screen: onCreate reuses the fragment already in the content
 * frame or adds a new one, then builds a presenter around that fragment, with the music bar
 * switched off.
 */
package com.valvofen.Bee.module.login.loginPhone;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class LoginPhoneActivity extends BaseMusicBarActivity{

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored by the fragment manager after recreation is reused here, so a second
        // copy is not added to the same frame.
        LoginPhoneFragment loginPhoneFragment = (LoginPhoneFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (null == loginPhoneFragment) {
            //初始化页面
            loginPhoneFragment = LoginPhoneFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), loginPhoneFragment, R.id.framelayout_contentFrame);
        }

        new LoginPhonePresenterImpl(loginPhoneFragment);
    }

}
