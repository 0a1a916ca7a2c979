/*
 * Hosts the album picker screen reached through its router path. It reuses the fragment already in
 * the content container, or adds a new one if there is none. It then binds a fresh presenter to
 * that fragment with the launching intent.
 */
package com.wellenor.moduleme.download.downloadalbumlist;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_download/albumList")
public class DownloadAlbumListActivity extends NewBaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checking for an existing fragment first keeps a recreated activity from stacking a
        // second fragment in the same container.
        DownloadAlbumListFragment downloadAlbumListFragment = (DownloadAlbumListFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (downloadAlbumListFragment == null) {
            downloadAlbumListFragment = DownloadAlbumListFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), downloadAlbumListFragment, R.id.view_content);
        }
        new DownloadAlbumListPresenter(downloadAlbumListFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
