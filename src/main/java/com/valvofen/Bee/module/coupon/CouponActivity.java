/*
 * Hosts the coupon list screen with the music bar shown. On creation it reuses the fragment
 * already in the content frame, which is the case when the screen is recreated, or adds a new one.
 * It then builds a CouponPresenter from that fragment and the launching intent.
 */
package com.valvofen.Bee.module.coupon;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class CouponActivity extends BaseMusicBarActivity {

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CouponFragment mFragment = (CouponFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (mFragment == null) {
            mFragment = CouponFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), mFragment, R.id.framelayout_contentFrame);
        }
        new CouponPresenter(mFragment, getIntent());
    }
}
