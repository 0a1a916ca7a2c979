/*
 * Hosts the fans party screen. It reuses a fragment already in the content frame, as after the
 * activity is recreated, and adds a new one only when none is there. A presenter is built from
 * that fragment and the launching intent on every creation.
 */
package com.valvofen.Bee.module.anchor.fansparty;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class FansPartyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FansPartyFragment mFansPartyFragment =
                (FansPartyFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (mFansPartyFragment == null) {
            mFansPartyFragment = FansPartyFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), mFansPartyFragment, R.id.contentFrame);
        }

        new FansPartyPresenter(mFansPartyFragment, getIntent());
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base;
    }

}
