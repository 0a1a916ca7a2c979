/*
 * Shows a course's paper posts by putting CourseDetailPapersFragment into the content frame and
 * building a presenter from that fragment and the launching intent. The presenter instance is not
 * kept here, and the music bar is switched off for this screen.
 */
package com.wellenor.modulecourse.coursedetail.paper;

import android.os.Bundle;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulecourse.R;

public class CourseDetailPapersActivity extends BaseMusicBarActivity {
    private CourseDetailPapersFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking up the fragment by container id first lets a restored fragment be reused after
        // recreation, instead of a second copy being stacked on top of it.
        fragment = (CourseDetailPapersFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = CourseDetailPapersFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        // A new presenter is built on every onCreate, including when the fragment was restored, so
        // it always reads the current intent.
        new CourseDetailPapersPresenterImpl(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
