/*
 * Hosts the login protocol screen. On creation it reuses the LoginProtocolFragment already in the
 * content frame, such as one restored after recreation, or adds a new one. It also turns the music
 * bar off for this screen.
 */
package com.valvofen.Bee.module.login.loginProtocol;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class LoginProtocolActivity extends BaseMusicBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginProtocolFragment loginProtocolFragment = (LoginProtocolFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
		// A null result means no fragment was restored into the frame, so one is added; adding it
		// unconditionally would stack a second copy after recreation.
		if (loginProtocolFragment == null) {
			// Create the fragment
			loginProtocolFragment = LoginProtocolFragment.newInstance();
			FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), loginProtocolFragment, R.id.framelayout_contentFrame);
		}
	}

	@Override
	protected boolean setShowMusicBar() {
		return false;
	}

}
