/*
 * Hosts the free-album audio screen: inflates its layout into the base activity's content
 * container, reuses the fragment already in the content frame or adds a new one, then builds a
 * presenter from that fragment and the launching intent.
 */
package com.valvofen.Bee.module.album.album.audios;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class FreeAlbumActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.inflate(this, R.layout.album_free_audios_activity, contentContainer);

        FreeAlbumFragment freeAlbumFragment = (FreeAlbumFragment) getSupportFragmentManager()
                .findFragmentById(R.id.album_free_audios_contentFrame);
        if (freeAlbumFragment == null) {
            freeAlbumFragment = FreeAlbumFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), freeAlbumFragment,
                    R.id.album_free_audios_contentFrame);

        }
        // The fragment calls its presenter from initViews and onResume, so one must be attached by
        // then.
        new FreeAlbumPresenter(freeAlbumFragment, getIntent());
    }
}
