/*
 * Hosts the exchange-code screen and returns false from setShowMusicBar. onCreate reuses the
 * fragment already in the content frame or else adds a new one. It then creates a presenter from
 * that fragment and the launching intent, so each onCreate pairs a new presenter with the
 * fragment.
 */
package com.valvofen.Bee.module.exchange;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class ExchangeActivity extends BaseMusicBarActivity {

    private ExchangeFragment fragment;


    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (ExchangeFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = ExchangeFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment,
                    R.id.framelayout_contentFrame);
        }
        new ExchangePresenter(fragment, getIntent());
    }
}
