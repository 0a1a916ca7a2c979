/*
 * Hosts the screen for completing a profile after registration. It reuses or adds the
 * LoginRegisterEditInfoFragment in the content frame, then creates its presenter with both the
 * fragment and this activity's launching Intent, and it hides the music bar.
 */
package com.valvofen.Bee.module.login.loginRegisterEditInfo;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class LoginRegisterEditInfoActivity extends BaseMusicBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginRegisterEditInfoFragment loginforgetfragment = (LoginRegisterEditInfoFragment) getSupportFragmentManager()
				.findFragmentById(R.id.framelayout_contentFrame);
		if (loginforgetfragment == null) {
			// Create the fragment
			loginforgetfragment = LoginRegisterEditInfoFragment.newInstance();
			FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),
					loginforgetfragment,
					R.id.framelayout_contentFrame);
		}
		// Create the presenter
		new LoginRegisterEditInfoPresenter(loginforgetfragment, getIntent());
	}

	@Override
	protected boolean setShowMusicBar() {
		return false;
	}
}
