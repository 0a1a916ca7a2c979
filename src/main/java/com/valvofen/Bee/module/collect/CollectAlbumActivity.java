/*
 * Shows the collected-albums list inside the music-bar base screen. It reuses a
 * CollectAlbumFragment already in contentFrame or adds a new one, then links it to a
 * CollectAlbumController built from the launching intent.
 */
package com.valvofen.Bee.module.collect;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentHelper;

public class CollectAlbumActivity extends BaseMusicBarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // base_activity is inflated into contentLayout first because contentFrame, the fragment
        // container, comes from that layout.
        View.inflate(this, R.layout.base_activity, contentLayout);
        CollectAlbumFragment fragment = (CollectAlbumFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null){
            fragment = CollectAlbumFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        new CollectAlbumController(fragment, getIntent());
    }

}
