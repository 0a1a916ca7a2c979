/*
 * Opens at route /module_store/coupon and shows a CouponFragment in R.id.view_content on a dark
 * background with the music bar enabled. It pairs that fragment with a CouponListPresenter.
 */
package com.wellenor.modulestore.coupon;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulestore.R;

/**
 * CouponActivity
 * <p>
 * 优惠券ac
 * </p>
 *
 */
@Route(path = "/module_store/coupon")
public class CouponActivity extends NewBaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentBackground(R.color.commonContentDarkBackground);

        // 加载到 fragment中
        CouponFragment CouponFragment = (CouponFragment)
                getSupportFragmentManager().findFragmentById(R.id.view_content);
        // A fragment already in the container, as after recreation, is reused instead of being
        // added twice.
        if (CouponFragment == null) {
            CouponFragment = CouponFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(),
                    CouponFragment, R.id.view_content);
        }
        // A new presenter is built on every onCreate, even for a reused fragment, and no reference
        // to it is kept here.
        new CouponListPresenter(CouponFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
