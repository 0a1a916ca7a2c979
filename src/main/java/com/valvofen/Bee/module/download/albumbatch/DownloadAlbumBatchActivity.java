/*
 * Hosts the batch screen for downloaded albums. It inflates the shared activity layout, reuses or
 * adds the batch fragment in the content frame, sets up the music bar, and gives the fragment to a
 * presenter built from the launching intent.
 */
package com.valvofen.Bee.module.download.albumbatch;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class DownloadAlbumBatchActivity extends BaseMusicBarActivity {


    /**
     * Kept as a field so it holds the instance that was either restored or newly added.
     */
    private DownloadAlbumBatchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.inflate(this, R.layout.base_activity, contentLayout);
        // After a configuration change the manager may already hold the fragment, so a new one is
        // created only when the lookup returns null.
        fragment = (DownloadAlbumBatchFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = DownloadAlbumBatchFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        initMusicBar();
        new DownloadAlbumBatchPresenter(fragment, getIntent());
    }


}
