/*
 * Hosts the assessment screen: on creation it reuses the fragment already in the content frame or
 * adds a new one, then builds a presenter from that fragment and the launch intent, and it sends
 * the back key to the fragment instead of closing directly.
 */
package com.valvofen.Bee.module.assess;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class AssessActivity extends BaseMusicBarActivity {

	private AssessFragment assessFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//添加FRAGMENT
		assessFragment = (AssessFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
		if  (assessFragment  ==  null)  {
			//创建FRAGMENT
			assessFragment = AssessFragment.newInstance();
			FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), assessFragment , R.id.framelayout_contentFrame);
		}
		//创建PRESENTER
		 new AssessPresenterImpl(assessFragment , getIntent());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			assessFragment.backPress();
			// Returning true consumes the back key, so the activity closes only when the
			// fragment's backPress decides to finish it.
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean setShowMusicBar() {
		return false;
	}
}
