/*
 * Hosts the album list. It reuses the fragment already in contentFrame, for example after
 * recreation, or adds a new one, then builds a presenter from that fragment and the launching
 * intent.
 */
package com.valvofen.Bee.module.album.album.list;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class AlbumListActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.inflate(this, R.layout.activity_base, contentLayout);
        AlbumListFragment homeFragment = (AlbumListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (homeFragment == null) {
            homeFragment = AlbumListFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.contentFrame);
        }
        // The presenter is not kept in a field here, and a new one is built on every onCreate,
        // even when the fragment is reused.
        new AlbumListPresenter(homeFragment, getIntent());
    }
}
