/*
 * Hosts the screen for picking a frame. It returns false from setShowMusicBar. onCreate reuses the
 * fragment already in the content frame, as after recreation, or else adds a new one. It then
 * builds a presenter from that fragment and the launching intent.
 */
package com.valvofen.Bee.module.editinfo.fanscircle;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class FansCircleActivity extends BaseMusicBarActivity {

    FansCircleFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (FansCircleFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (null == fragment) {
            fragment = FansCircleFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        new FansCirclePresenter(fragment, getIntent());
    }
}
