/*
 * Shows a course list screen with the music bar turned off. On creation it reuses the fragment
 * already in the content frame if there is one, otherwise it adds a new one. It then builds a
 * presenter around that fragment and the launching Intent.
 */
package com.valvofen.Bee.module.main.course.courselistcomming;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.f.FragmentUtils;

public class CourseListCommingActivity extends BaseMusicBarActivity {

    private CourseListCommingFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (CourseListCommingFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        // After recreation, for example on rotation, the fragment manager still holds the old
        // fragment, so adding only when none is found keeps a single copy in the frame.
        if (fragment == null){
            // Create the fragment
            fragment = CourseListCommingFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),fragment, R.id.framelayout_contentFrame);
        }
        // Create Presenter
        new CourseListCommingPresenter(fragment,getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

}
