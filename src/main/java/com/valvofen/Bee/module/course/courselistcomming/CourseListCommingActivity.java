/*
 * Hosts the upcoming-course list: returns false from setShowMusicBar, reuses any fragment already
 * in contentFrame or adds a new one, then constructs b with that fragment and the launch intent.
 */
package com.valvofen.Bee.module.course.courselistcomming;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;

public class CourseListCommingActivity extends BaseMusicBarActivity {

    private CourseListCommingFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Checking the container first keeps a fragment restored after recreation from being added
        // a second time.
        fragment = (CourseListCommingFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = CourseListCommingFragment.newInstance();
            com.valvofen.Bee.f.a_2.a(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        new b(fragment, getIntent());

    }


}
