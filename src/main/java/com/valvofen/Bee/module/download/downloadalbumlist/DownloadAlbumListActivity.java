/*
 * Hosts the downloaded-album list screen with the music bar shown: onCreate reuses the fragment
 * already in the content frame or adds a new one, then builds a presenter around that fragment and
 * the launching intent.
 */
package com.valvofen.Bee.module.download.downloadalbumlist;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class DownloadAlbumListActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DownloadAlbumListFragment downloadAlbumListFragment = (DownloadAlbumListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_contentFrame);
        if (downloadAlbumListFragment == null) {
            //创建fragment
            downloadAlbumListFragment = DownloadAlbumListFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), downloadAlbumListFragment, R.id.framelayout_contentFrame);
        }

        // The presenter is not stored here, and a new one is built on every onCreate, including
        // recreation when the existing fragment was reused.
        new DownloadAlbumListPresenter(downloadAlbumListFragment, getIntent());
    }


    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
