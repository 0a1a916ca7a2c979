/*
 * Hosts the subject album list screen: it inflates the shared base layout into the music-bar
 * content container, reuses or adds the list fragment in the content frame, then builds a
 * presenter from that fragment and the launching intent. The presenter is built on every creation,
 * including when the fragment was restored.
 */
package com.valvofen.Bee.module.album.subject.albumlist;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentHelper;

public class SubjectAlbumListActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.inflate(this, R.layout.activity_base, contentContainer);
        // Looking up the frame first lets a fragment restored after recreation be reused instead
        // of stacking a second one into the same container.
        SubjectAlbumListFragment albumlistFragment = (SubjectAlbumListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (albumlistFragment == null) {
            // Create the fragment
            albumlistFragment = SubjectAlbumListFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), albumlistFragment, R.id.contentFrame);
        }
        // Create the presenter
        new SubjectAlbumListPresenter(albumlistFragment, getIntent());
    }
}
