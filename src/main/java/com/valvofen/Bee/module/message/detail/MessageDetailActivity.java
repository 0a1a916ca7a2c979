/*
 * Hosts the message detail screen: it reuses the fragment already in the content frame or adds a
 * new one, then builds a presenter from that fragment and the launching intent.
 */
package com.valvofen.Bee.module.message.detail;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class MessageDetailActivity extends BaseActivity {

	private MessageDetailFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Looking up the frame first keeps a fragment restored after recreation from being added a
		// second time.
		fragment = (MessageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = MessageDetailFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        
        // No reference is kept here, but the fragment's initUI calls presenter methods, so its
        // presenter must be set before that runs.
        new MessageDetailPresenterImpl(fragment, getIntent());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_base;
	}

}
