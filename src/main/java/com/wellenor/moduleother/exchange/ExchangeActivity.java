/*
 * Hosts the redeem-code screen reached through the "/module_other/exchange" route. It places one
 * ExchangeFragment in the view_content container and pairs it with an ExchangePresenter built from
 * the launching intent.
 */
package com.wellenor.moduleother.exchange;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleother.R;

@Route(path = "/module_other/exchange")
public class ExchangeActivity extends NewBaseMusicBarActivity {

    private ExchangeFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentBackground(R.color.commonContentDarkBackground);
        // Looks up a fragment the fragment manager may have restored after recreation, so a second
        // copy is not stacked on top of it.
        fragment = (ExchangeFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = ExchangeFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        // A new presenter is built on every onCreate, including after recreation, around whichever
        // fragment instance is now in place.
        new ExchangePresenter(fragment, getIntent());
    }
}
