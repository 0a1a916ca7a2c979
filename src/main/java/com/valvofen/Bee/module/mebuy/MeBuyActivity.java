/*
 * Hosts the purchased items screen: onCreate reuses the fragment already in the content frame or
 * adds a new one, then builds a presenter from that fragment and the launching intent.
 */
package com.valvofen.Bee.module.mebuy;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class MeBuyActivity extends BaseMusicBarActivity {
    /**
     * Kept for the activity's lifetime once onCreate has found or created it.
     */
    private MeBuyFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking the fragment up first lets a recreated activity keep its restored fragment.
        fragment = (MeBuyFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = MeBuyFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }

        // The presenter attaches itself to the fragment
        new MeBuyPresenter(fragment, getIntent());
    }

    /**
     * Returning true asks the base activity to show the music bar.
     */
    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
