/*
 * Hosts the course papers screen. On create it reuses the fragment already in the content frame or
 * adds a new one, then builds a presenter from that fragment and the launching intent. The music
 * bar is turned off.
 */
package com.valvofen.Bee.module.main.course.coursedetail.paper;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class CourseDetailPapersActivity extends BaseMusicBarActivity {
    private CourseDetailPapersFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The existing fragment is looked up first because, when the system recreates the
        // activity, it restores its fragments, and adding another would stack a second copy in the
        // frame.
        contentFragment = (CourseDetailPapersFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (null == contentFragment) {
            contentFragment = CourseDetailPapersFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), contentFragment, R.id.framelayout_contentFrame);
        }

        new CourseDetailPapersPresenter(contentFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
