/*
 * Hosts the upcoming-courses screen. It puts the list fragment into the content frame and binds a
 * presenter to it, built from the launch intent.
 */
package com.wellenor.modulecourse.coruselist.comming;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulecourse.R;

/**
 * 即将开始的课程
 */
@Route(path = "/module_course/listComming")
public class CourseListCommingActivity extends BaseMusicBarActivity {

    private CourseListCommingFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        // This screen hides the shared music bar.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the activity is recreated, the fragment manager may already hold the fragment.
        // Looking it up first keeps a second copy from being added.
        fragment = (CourseListCommingFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = CourseListCommingFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        // A new presenter is created on every onCreate, including after recreation, with the
        // fragment as its view and the activity's intent.
        new CourseListCommingPresenter(fragment, getIntent());
    }
}
