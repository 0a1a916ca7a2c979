/*
 * Shows the audios of one download bag with the music bar visible, and pairs the screen's list
 * fragment with a presenter built from the launching Intent.
 */
package com.valvofen.Bee.module.download.audios;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class DownloadAudiosActivity extends BaseMusicBarActivity {

    private DownloadAudiosFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Look for a fragment already in the content frame first, so a recreated activity whose
        // fragment manager restored the old fragment does not add a second copy.
        fragment = (DownloadAudiosFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);

        if (fragment == null) {
            fragment = DownloadAudiosFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        // A new presenter is built on every onCreate, even when the fragment was reused, and it
        // gets the launching Intent as its input.
        new DownloadAudiosPresenter(fragment, getIntent());
    }
}
