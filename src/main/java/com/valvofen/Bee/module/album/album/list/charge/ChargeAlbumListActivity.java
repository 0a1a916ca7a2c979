/*
 * Hosts the charged-album list screen. It inflates the base layout into the music-bar container,
 * reuses or adds the list fragment, and then builds that fragment's presenter from the launching
 * intent.
 */
package com.valvofen.Bee.module.album.album.list.charge;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class ChargeAlbumListActivity extends BaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View.inflate(this, R.layout.activity_base, contentContainer);

        // Looking the fragment up first lets a recreated activity reuse the restored fragment
        // instead of adding a second copy into contentFrame.
        ChargeAlbumListFragment fragment = (ChargeAlbumListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (null == fragment) {
            fragment = ChargeAlbumListFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        new ChargeAlbumListPresenter(fragment, getIntent());
    }
}
