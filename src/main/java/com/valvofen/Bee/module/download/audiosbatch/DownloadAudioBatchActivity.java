/*
 * Hosts the batch-edit screen for a bag's audios, without the music bar. It reuses or adds the
 * fragment and builds a presenter from the Intent. The hardware back key and swipe-to-close are
 * both routed to the fragment, which hands them to the presenter's back handling.
 */
package com.valvofen.Bee.module.download.audiosbatch;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class DownloadAudioBatchActivity extends BaseMusicBarActivity {
	
	private DownloadAudioBatchFragment fragment;

	@Override
	protected boolean setShowMusicBar() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = (DownloadAudioBatchFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);

		if (fragment == null) {
			fragment = DownloadAudioBatchFragment.newInstance();
			FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
		}
		new DownloadAudioBatchPresenter(fragment, getIntent());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && fragment != null){
			// The fragment's onKeyDown always returns true, so the default back handling never
			// runs while a fragment exists. A null fragment falls through to the superclass.
			return fragment.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSwipeFinishing() {
		// Swipe-to-close uses the same presenter back path as the back button, instead of just
		// finishing the activity.
		fragment.backBtnPress();
	}
}
