/*
 * Hosts the anchor album list screen. It places one AnchorAlbumListFragment in view_content,
 * reusing the one the fragment manager already holds, and binds a new AnchorAlbumListPresenter to
 * it with the launching intent.
 */
package com.wellenor.moduleanchor.anchornew.albumlist;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleanchor.R;

@Route(path = "/module_anchor/albumList")
public class AnchorAlbumListActivity extends NewBaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnchorAlbumListFragment anchorAlbumListFragment=(AnchorAlbumListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.view_content);
        if (anchorAlbumListFragment == null) {
            anchorAlbumListFragment = AnchorAlbumListFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(),anchorAlbumListFragment,R.id.view_content);
        }

        // A presenter is built on every onCreate, including when the fragment was reused, so the
        // intent extras are read again each time.
        new AnchorAlbumListPresenter(anchorAlbumListFragment,getIntent());

    }


    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
