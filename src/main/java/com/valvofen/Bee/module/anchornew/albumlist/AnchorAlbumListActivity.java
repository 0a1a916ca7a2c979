/*
 * Hosts the anchor album list screen. onCreate reuses the AnchorAlbumListFragment already in
 * framelayout_contentFrame, or adds a new one, and then builds an AnchorAlbumListPresenter from
 * that fragment and the launching Intent.
 */
package com.valvofen.Bee.module.anchornew.albumlist;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class AnchorAlbumListActivity extends BaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnchorAlbumListFragment fragment =
                (AnchorAlbumListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.framelayout_contentFrame);
        // After recreation the FragmentManager has restored the fragment into the container, so
        // this null check keeps a second copy from being added.
        if (fragment == null) {
            fragment = AnchorAlbumListFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment,
                    R.id.framelayout_contentFrame);
        }

        // Create the presenter
        new AnchorAlbumListPresenter(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar()
    {
        return true;
    }
}
