/*
 * Hosts the search screen, reusing a search fragment already attached to the content frame or
 * adding a new one, then creates a presenter that is given that fragment and the launching Intent.
 */
package com.valvofen.Bee.module.search;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

/**
 * 搜索页面
 */

public class SearchActivity extends BaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up the search fragment
        SearchFragment searchFragment = (SearchFragment)
                getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        // A fragment already in the frame, for example one restored after recreation, is reused so
        // a second copy is not stacked on it.
        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(),
                    searchFragment, R.id.framelayout_contentFrame);
        }
        // Create the presenter
        new SearchPresenter(
                searchFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        // Returning true keeps the music bar visible on this screen.
        return true;
    }
}
