/*
 * Hosts the batch download screen. It reuses a fragment already in the content frame, for example
 * after the activity is recreated, and adds a new one only when none exists. It then attaches a
 * presenter built from the launch intent.
 */
package com.valvofen.Bee.module.album.album.batchdownload;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class BatchDownloadActivity extends BaseMusicBarActivity {
    private BatchDownloadFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentFragment = (BatchDownloadFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (contentFragment == null) {
            contentFragment = BatchDownloadFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), contentFragment, R.id.framelayout_contentFrame);
        }

        // The presenter is created on every onCreate, including when the fragment was reused.
        new BatchDownloadPresenter(contentFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        // The music bar is hidden on this screen.
        return false;
    }
}
