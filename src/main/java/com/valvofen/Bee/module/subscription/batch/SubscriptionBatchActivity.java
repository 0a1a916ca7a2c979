/*
 * Hosts the subscription batch-removal screen: onCreate puts a SubscriptionBatchFragment in the
 * content frame, or reuses the one already there, and builds a SubscriptionBatchPresenter over it
 * and the launching Intent. The back key and the swipe-to-finish gesture both go to the fragment,
 * whose back handling calls the presenter's onBackPressed. The music bar is turned off for this
 * screen.
 */
package com.valvofen.Bee.module.subscription.batch;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

/**
 * Description: 批量删除订阅Activity
 */

public class SubscriptionBatchActivity extends BaseMusicBarActivity{

    private SubscriptionBatchFragment batchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reusing a fragment already in the frame, as after the activity is recreated, means a
        // second copy is never added on top of it.
        batchFragment = (SubscriptionBatchFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (batchFragment == null) {
            batchFragment = SubscriptionBatchFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), batchFragment, R.id.framelayout_contentFrame);
        }
        // The fragment's initUI calls presenter.start(), so the presenter has to reach the
        // fragment through setPresenter before the fragment's view is built.
        new SubscriptionBatchPresenter(batchFragment, getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (batchFragment != null) {
                // The fragment returns true for this key, so the back press is consumed and never
                // reaches the default handling below.
                return batchFragment.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSwipeFinishing() {
        // batchFragment is always set once onCreate has run, so it is not checked for null here.
        batchFragment.backBtnPress();
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

}
