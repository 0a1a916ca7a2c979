/*
 * Hosts the about screen. On creation it reuses the fragment already in the content frame after a
 * recreation, or adds a new one. It then builds a presenter around that fragment and the launch
 * intent, and shows the music bar.
 */
package com.valvofen.Bee.module.about;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class AboutActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AboutFragment fragment = (AboutFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = AboutFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }

        // A new presenter is built on every onCreate, including recreations where the fragment was
        // reused; the activity keeps no reference to it.
        new AboutPresenterImpl(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
