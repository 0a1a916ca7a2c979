/*
 * Hosts the course score screen reached through its router path: it reuses or adds the score
 * fragment in the content frame, then builds a presenter for it from the launching intent, with
 * the music bar turned off.
 */
package com.wellenor.modulecourse.coursedetail.score;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulecourse.R;

/**
 * 课程详情分数页
 */

@Route(path = "/module_course/detailScore")
public class CourseDetailScoreActivity extends BaseMusicBarActivity {
    private CourseDetailScoreFragment contentFragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager still holds the earlier fragment, so it is looked
        // up first and only created and added when absent, which avoids stacking a duplicate.
        contentFragment = (CourseDetailScoreFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (contentFragment == null) {
            contentFragment = CourseDetailScoreFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), contentFragment, R.id.framelayout_contentFrame);
        }
        new CourseDetailScorePresenterImpl(contentFragment, getIntent());
    }
}
