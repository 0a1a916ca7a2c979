/*
 * Hosts the subject list screen, with the same setup as the album list screen: it inflates the
 * base layout into the content container, reuses or adds the fragment in the content frame, and
 * builds a presenter from the fragment and intent on every creation.
 */
package com.valvofen.Bee.module.album.subject.list;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentHelper;

public class SubjectListActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.inflate(this, R.layout.activity_base, contentContainer);
        // Reusing the fragment already in the frame avoids adding a duplicate after recreation.
        SubjectListFragment albumlistFragment = (SubjectListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (albumlistFragment == null) {
            // Create the fragment
            albumlistFragment = SubjectListFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), albumlistFragment, R.id.contentFrame);
        }
        // Create the presenter
        new SubjectListPresenter(albumlistFragment, getIntent());
    }
}
