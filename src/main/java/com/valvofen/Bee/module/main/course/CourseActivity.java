/*
 * Shows the course screen by hosting a CourseFragment in the content frame, with the music bar
 * turned on. It then connects a CoursePresenter to that fragment and to the activity's launch
 * intent.
 */
package com.valvofen.Bee.module.main.course;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class CourseActivity extends BaseMusicBarActivity {

    private CourseFragment courseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * Fragments
         */
        courseFragment = (CourseFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        // After the activity is recreated, the fragment manager may already hold the fragment, so
        // a new one is added only when none is found.
        if (null == courseFragment) {
            courseFragment = CourseFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), courseFragment, R.id.framelayout_contentFrame);
        }

        /*
         * Presenters
         */
        new CoursePresenter(courseFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        // Returning true asks the base activity to show the music bar on this screen.
        return true;
    }

}
