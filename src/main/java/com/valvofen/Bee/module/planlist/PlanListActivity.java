/*
 * Shows the planned playback list inside the music-bar base activity, reusing or adding the list
 * fragment and then wiring a presenter to it with the launching intent.
 */
package com.valvofen.Bee.module.planlist;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class PlanListActivity extends BaseMusicBarActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This base class provides contentContainer instead of a layout id, so the frame must be
		// inflated here before findFragmentById can find anything in it.
		View.inflate(this, R.layout.activity_base, contentContainer); // 将布局加载到内容容器中
		
		PlanListFragment homeFragment = (PlanListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (homeFragment == null) {
        	homeFragment = PlanListFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.contentFrame);
        }
        
        // Runs after the fragment is known, whether it was reused or newly added.
        new PlanListPresenterImpl(homeFragment, getIntent());
	}
}
