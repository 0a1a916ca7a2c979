/*
 * Hosts the downloads screen with the music bar shown. It keeps the fragment restored into the
 * content frame, or adds a new one, and holds it in mFragment. It then creates a DownloadPresenter
 * from that fragment and the launching intent.
 */
package com.valvofen.Bee.module.download;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class DownloadActivity extends BaseMusicBarActivity {

    private DownloadFragment mFragment;

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = (DownloadFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (mFragment == null) {
            mFragment = DownloadFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), mFragment, R.id.framelayout_contentFrame);
        }
        // A presenter is constructed on every onCreate, including after recreation, and this class
        // keeps no reference to it.
        new DownloadPresenter(mFragment, getIntent());
    }
}
