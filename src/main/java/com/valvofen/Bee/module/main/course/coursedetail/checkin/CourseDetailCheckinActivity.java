/*
 * Hosts the course check-in screen with its status bar view hidden. onCreate reuses a
 * CourseDetailCheckinFragment already in framelayout_contentFrame, as happens after recreation, or
 * adds a new one. It then creates a CourseDetailCheckinPresenter from that fragment and the
 * launching intent.
 */
package com.valvofen.Bee.module.main.course.coursedetail.checkin;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

/**
 * 功能: 课程打卡
 */

public class CourseDetailCheckinActivity extends BaseMusicBarActivity {

    private CourseDetailCheckinFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusbarView.setVisibility(View.GONE);
        fragment = (CourseDetailCheckinFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = CourseDetailCheckinFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        // Runs after the fragment lookup, so the presenter always gets the fragment that is
        // actually shown, whether reused or new.
        new CourseDetailCheckinPresenter(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
