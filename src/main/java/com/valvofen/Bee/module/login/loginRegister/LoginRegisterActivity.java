/*
 * Hosts the register screen. It reuses or adds the LoginRegisterFragment in the content frame,
 * then builds a LoginRegisterPresenter around that fragment on every creation, and it hides the
 * music bar.
 */
package com.valvofen.Bee.module.login.loginRegister;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class LoginRegisterActivity extends BaseMusicBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginRegisterFragment loginRegisterFragment = (LoginRegisterFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
		if (loginRegisterFragment == null) {
			// Create the fragment
			loginRegisterFragment = LoginRegisterFragment.newInstance();
			FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), loginRegisterFragment, R.id.framelayout_contentFrame);
		}
		// Create the presenter
		new LoginRegisterPresenter(loginRegisterFragment);
	}

	@Override
	protected boolean setShowMusicBar() {
		return false;
	}

}
