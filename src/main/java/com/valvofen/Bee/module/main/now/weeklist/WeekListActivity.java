/*
 * Hosts the weekly listening list screen: onCreate reuses the fragment already held in the content
 * frame or adds a new one, then builds a presenter from that fragment and the launching intent.
 */
package com.valvofen.Bee.module.main.now.weeklist;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class WeekListActivity extends BaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking the fragment up first lets a recreated activity keep its restored fragment
        // instead of adding a second one.
        WeekListFragment weeklistFragment = (WeekListFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (weeklistFragment == null) {
            weeklistFragment = WeekListFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), weeklistFragment, R.id.framelayout_contentFrame);
        }
        // The presenter attaches itself to the fragment
        new WeekListPresenter(weeklistFragment, getIntent());
    }

    /**
     * Returning true asks the base activity to show the music bar on this screen.
     */
    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
