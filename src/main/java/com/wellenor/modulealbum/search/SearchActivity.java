/*
 * Hosts the search screen at router path /module_album/search. onCreate reuses the SearchFragment
 * already in view_content or adds a new one, then builds a SearchPresenter from that fragment and
 * the launch intent. setShowMusicBar returns true.
 */
package com.wellenor.modulealbum.search;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulealbum.R;

@Route(path = "/module_album/search")
public class SearchActivity extends NewBaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After the activity is recreated, the fragment manager restores the earlier fragment, so
        // looking it up first avoids adding a second copy.
        SearchFragment fragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = SearchFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }

        // This runs on every onCreate, so a restored fragment also gets a new presenter.
        new SearchPresenter(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
