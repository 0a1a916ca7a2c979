/*
 * Hosts the course screen. It reuses or adds a CourseFragment in the content frame, then wraps it
 * in a CourseDataPresenter with the launching intent, and keeps the music bar visible.
 */
package com.wellenor.modulecourse;

import android.os.Bundle;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;

public class CourseActivity extends BaseMusicBarActivity{
    private CourseFragment base_tabFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking the fragment up first avoids adding a duplicate after the activity is recreated.
        base_tabFragment = (CourseFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (base_tabFragment == null) {
            base_tabFragment = CourseFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), base_tabFragment, R.id.framelayout_contentFrame);
        }

        new CourseDataPresenter(base_tabFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
