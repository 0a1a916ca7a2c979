/*
 * Hosts the message queue screen: it reuses or adds the queue fragment in the content frame and
 * then wires a presenter to it with the launching intent.
 */
package com.valvofen.Bee.module.message.queue;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class MessageQueueActivity extends BaseActivity {

	private MessageQueueFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Reusing a fragment found in the frame avoids stacking a duplicate after the activity is
		// recreated.
		fragment = (MessageQueueFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = MessageQueueFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        
        // The presenter is not stored here; the fragment's initUI needs its presenter to be set
        // before it runs.
        new MessageQueuePresenterImpl(fragment, getIntent());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_base;
	}

}
