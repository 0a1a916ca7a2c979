/*
 * Hosts the screen that adds the selected audios to a collection bag, reached through its router
 * path, with setShowMusicBar returning false. It reuses the fragment already in the content
 * container or adds a new one, then builds the presenter from that fragment and the launch intent.
 */
package com.wellenor.moduleme.collect.addtobag;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/collectAddToBag")
public class CollectAddToBagActivity extends NewBaseMusicBarActivity {

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looking up by container id keeps a fragment that survived recreation from being added
        // twice.
        CollectAddToBagFragment addToBagFragment = (CollectAddToBagFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (addToBagFragment == null) {
            // Create the fragment
            addToBagFragment = CollectAddToBagFragment.newInstance();

            FragmentAdder.add(getSupportFragmentManager(), addToBagFragment, R.id.view_content);
        }

        // Create the presenter
        new CollectAddToBagPresenter(addToBagFragment, getIntent());
    }
}
