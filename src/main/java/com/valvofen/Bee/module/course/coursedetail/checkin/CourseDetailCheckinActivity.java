/*
 * Hosts the course check-in fragment in contentFrame with the music bar turned off and the status
 * bar view hidden, then passes the fragment and the launching intent to b.
 */
package com.valvofen.Bee.module.course.coursedetail.checkin;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;

public class CourseDetailCheckinActivity extends BaseMusicBarActivity {
    private CourseDetailCheckinFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusbarView.setVisibility(View.GONE);

        // After a recreation the fragment manager restores the existing fragment, so a new one is
        // created and added only when none is found.
        fragment = (CourseDetailCheckinFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (fragment == null) {
            fragment = CourseDetailCheckinFragment.newInstance();
            com.valvofen.Bee.f.a_2.a(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        new b(fragment, getIntent());
    }
}
