/*
 * Hosts the add-to-album screen reached through its router path, with setShowMusicBar returning
 * true. It reuses the fragment already in the content container or adds a new one, then builds the
 * presenter from that fragment and the launch intent, whose audioModel extra names the audio being
 * collected.
 */
package com.wellenor.moduleme.collect.addpage;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/addPage")
public class AddPageActivity extends NewBaseMusicBarActivity {

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looking up by container id keeps a fragment that survived recreation from being added a
        // second time.
        AddPageFragment addPageFragment = (AddPageFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (addPageFragment == null) {
            // Create the fragment
            addPageFragment = AddPageFragment.newInstance();

            FragmentAdder.add(getSupportFragmentManager(), addPageFragment, R.id.view_content);
        }

        // Create the presenter
        new AddPagePresenter(addPageFragment, getIntent());
    }

}
