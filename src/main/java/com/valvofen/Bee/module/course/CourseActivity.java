/*
 * Hosts the course screen with the music bar shown. It reuses the CourseFragment already in
 * contentFrame or creates one, then builds a CoursePresenter from that fragment and the launching
 * Intent.
 */
package com.valvofen.Bee.module.course;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.f.ActivityUtils;

public class CourseActivity extends BaseMusicBarActivity {
    private CourseFragment courseFragment;

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        courseFragment = (CourseFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager already holds the fragment, so a new one is
        // created only when the lookup by contentFrame returns null.
        if (courseFragment == null) {
            courseFragment = CourseFragment.newInstance();
            ActivityUtils.a(getSupportFragmentManager(), courseFragment, R.id.contentFrame);
        }

        new CoursePresenter(courseFragment,getIntent());
    }
}
