/*
 * Hosts the user's own course list screen. It reuses or adds the list fragment in the content
 * frame, builds a presenter for it from the launch intent each time onCreate runs, and turns the
 * music bar off.
 */
package com.wellenor.modulecourse.coruselist.me;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulecourse.R;

/**
 * @Description:课程列表页
 */
@Route(path = "/module_course/listMe")
public class CourseListMeActivity extends BaseMusicBarActivity {
    private CourseListMeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager restores the earlier fragment, so looking it up
        // first avoids adding a second copy on top of it.
        fragment = (CourseListMeFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = CourseListMeFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(),
                    fragment, R.id.framelayout_contentFrame);
        }

        new CourseListMePresenter(fragment, getIntent());
    }


    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
