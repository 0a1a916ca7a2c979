/*
 * Starts the ware list screen by putting a WareListFragment in the content frame, or reusing one
 * already there, and pairing it with a WareListPresenter built from the launching Intent. The
 * music bar stays visible.
 */
package com.valvofen.Bee.module.warelist;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class WareListActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WareListFragment albumListFragment = (WareListFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (albumListFragment == null) {
            albumListFragment = WareListFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), albumListFragment, R.id.framelayout_contentFrame);
        }
        // The presenter gets the launching Intent, and the fragment depends on this presenter from
        // its first initUI call.
        new WareListPresenter(albumListFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
