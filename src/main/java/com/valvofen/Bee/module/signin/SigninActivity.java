/*
 * Hosts the daily sign screen. It hides the status bar and music bar, puts one SigninFragment into
 * the content container, and pairs it with a new presenter.
 */
package com.valvofen.Bee.module.signin;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.View;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.valvofen.Bee.R;

/**
 * 每日一签
 */
@Route(path = "/module/signin")
public class SigninActivity extends NewBaseMusicBarActivity {
    private SigninFragment signinFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barStatus.setVisibility(View.GONE);

        // After the activity is recreated, the fragment manager restores its fragment, so looking
        // it up first avoids adding a second copy.
        signinFragment = (SigninFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (null == signinFragment) {
            signinFragment = SigninFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), signinFragment, R.id.view_content);
        }
        // The presenter is built with the fragment as its view and is not stored here. The
        // fragment's initView calls presenter.onLoadState, so a presenter must be bound through
        // setPresenter by then.
        new SigninPresenterImpl(signinFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
