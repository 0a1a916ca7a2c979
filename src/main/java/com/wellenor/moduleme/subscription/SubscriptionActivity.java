/*
 * Hosts the subscribed-album list: it reuses the fragment already in the content container, as
 * after recreation, or adds a new one, then builds a SubscriptionListPresenter for that fragment
 * with the launching intent.
 */
package com.wellenor.moduleme.subscription;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/subscription")
public class SubscriptionActivity  extends NewBaseMusicBarActivity {
    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscriptionFragment fragment = (SubscriptionFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);

        if(fragment==null)
        {
            fragment = SubscriptionFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(),fragment,R.id.view_content);
        }

        // A presenter is built on every onCreate, recreation included, because the activity keeps
        // no reference to it.
        new SubscriptionListPresenter(fragment,getIntent());
    }
}
