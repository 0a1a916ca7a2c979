/*
 * Hosts the free-album list screen. It inflates the base layout into the music-bar container,
 * reuses or adds the list fragment, and then builds its presenter with the launching intent.
 */
package com.valvofen.Bee.module.album.album.list.free;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class FreeAlbumListActivity extends BaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View.inflate(this, R.layout.activity_base, contentContainer);

        // Reusing an existing fragment after recreation keeps a duplicate from being added to
        // contentFrame.
        FreeAlbumListFragment fragment = (FreeAlbumListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (null == fragment) {
            fragment = FreeAlbumListFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        new FreeAlbumListPresenter(fragment, getIntent());
    }
}
