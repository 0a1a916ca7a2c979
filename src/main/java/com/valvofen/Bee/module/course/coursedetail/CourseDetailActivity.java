/*
 * Shows a course detail screen with the music bar on: onCreate reuses or adds the detail fragment
 * in the content frame, then passes it and the launch intent to a new presenter.
 */
package com.valvofen.Bee.module.course.coursedetail;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.f.FragmentUtils;

public class CourseDetailActivity extends BaseMusicBarActivity {

    private CourseDetailFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reusing a fragment the manager restored after recreation avoids adding a second copy.
        fragment = (CourseDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = CourseDetailFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // Runs on every onCreate, after the fragment exists; the presenter is not kept in a field.
        new CourseDetailPresenter(fragment, getIntent());
    }
}
