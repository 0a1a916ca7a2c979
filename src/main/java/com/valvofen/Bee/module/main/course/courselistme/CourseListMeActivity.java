/*
 * Shows the user's own course list screen with the music bar hidden. It reuses the fragment
 * already in the content frame or adds a new one. It then creates the presenter from that fragment
 * and the launching Intent.
 */
package com.valvofen.Bee.module.main.course.courselistme;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.f.FragmentUtils;

public class CourseListMeActivity extends BaseMusicBarActivity {

    private CourseListMeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (CourseListMeFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        // Adding only when none is found avoids a duplicate fragment in the frame after the
        // activity is recreated.
        if (fragment == null) {
            // Create the fragment
            fragment = CourseListMeFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        // Create Presenter
        new CourseListMePresenter(fragment,getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
