/*
 * Hosts CourseListMeFragment with setShowMusicBar returning false; it reuses any fragment already
 * in contentFrame, adds a new one otherwise, and constructs b with the fragment and the launch
 * intent.
 */
package com.valvofen.Bee.module.course.courselistme;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;

public class CourseListMeActivity extends BaseMusicBarActivity {

    private CourseListMeFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Checking the container first keeps a restored fragment from being added twice.
        fragment = (CourseListMeFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = CourseListMeFragment.newInstance();
            com.valvofen.Bee.f.a_2.a(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        new b(fragment, getIntent());

    }


}
