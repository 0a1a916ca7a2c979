/*
 * Hosts the week-list screen: it reuses the content fragment the fragment manager already holds or
 * adds a new one, then builds a presenter for it from the launching intent, and turns on the music
 * bar.
 */
package com.wellenor.modulenow.weeklist;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulenow.R;

public class WeekListActivity extends NewBaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置内容页 View
        WeekListFragment weeklistFragment =
                (WeekListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.view_content);
        // After the activity is recreated the manager restores the fragment itself, so adding it
        // again would stack a second copy.
        if (weeklistFragment == null) {
            weeklistFragment = WeekListFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), weeklistFragment, R.id.view_content);
        }
        new WeekListPresenter(weeklistFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
