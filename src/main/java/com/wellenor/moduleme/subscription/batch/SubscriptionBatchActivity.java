/*
 * Hosts the batch-edit screen without the music bar. It reuses or adds its fragment and builds a
 * BatchSubscriptionPresenter for it. Both ways out, the back key and a swipe to finish, go through
 * the fragment's finishHostActivity, which sends the unsubscribe request instead of closing at
 * once.
 */
package com.wellenor.moduleme.subscription.batch;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/subscriptionBatch")
public class SubscriptionBatchActivity  extends NewBaseMusicBarActivity {
    private SubscriptionBatchFragment fragment;
    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (SubscriptionBatchFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if(fragment==null)
        {
            fragment = SubscriptionBatchFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(),fragment,R.id.view_content);
        }

        new BatchSubscriptionPresenter(fragment,getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK && fragment !=null)
        {
            // handleKeyDown always returns true, so back is consumed here and the activity closes
            // only when the unsubscribe path finishes it.
            return fragment.handleKeyDown(keyCode,event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSwipeFinishing() {
        // A swipe takes the same unsubscribe-then-finish path as the back key.
        fragment.finishHostActivity();
    }
}
