/*
 * Hosts the favourites ("加心") list screen with the music bar shown, showing a SubscriptionFragment
 * in the content frame and pairing it with a presenter built from the launching intent.
 */
package com.valvofen.Bee.module.subscription;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class SubscriptionActivity extends BaseMusicBarActivity{

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reusing a fragment the manager already holds avoids stacking a duplicate list after the
        // activity is recreated.
        SubscriptionFragment subscriptionFragment = (SubscriptionFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (subscriptionFragment == null) {
            subscriptionFragment = SubscriptionFragment.newInstance();

            FragmentUtils.addFragment(getSupportFragmentManager(), subscriptionFragment, R.id.framelayout_contentFrame);
        }
        // A fresh presenter is built on every onCreate, even when the fragment was restored.
        new SubscriptionPresenter(subscriptionFragment, getIntent());
    }
}
