/*
 * Hosts the batch edit screen for the plan list and sends the back key to its fragment, so leaving
 * the screen goes through the presenter instead of the default finish.
 */
package com.valvofen.Bee.module.planlist.batch;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class PlanListBatchActivity extends BaseActivity {

	private PlanListBatchFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		fragment = (PlanListBatchFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
		if (fragment == null) {
			fragment = PlanListBatchFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        
        new PlanListBatchPresenterImpl(fragment, getIntent());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment always returns true, so for the back key the default handling that would
		// finish the activity is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
			return fragment.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_base;
	}

}
