/*
 * Hosts the course check-in screen the same way as ReadMemberActivity. It reuses the
 * CourseDetailCheckinFragment already in the content frame or adds a new one, then builds a
 * CourseDetailCheckinPresenter from that fragment and the launching Intent.
 */
package com.wellenor.modulecourse.coursedetail.checkin;

import android.os.Bundle;
import android.view.View;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulecourse.R;

public class CourseDetailCheckinActivity extends BaseMusicBarActivity {

    private CourseDetailCheckinFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // statusbarView is inherited from the base activity; it is hidden here, after
        // super.onCreate, for this screen only.
        statusbarView.setVisibility(View.GONE);

        fragment = (CourseDetailCheckinFragment) getSupportFragmentManager().findFragmentById(R.id
                .framelayout_contentFrame);

        if (fragment == null) {
            fragment = CourseDetailCheckinFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id
                    .framelayout_contentFrame);
        }
        new CourseDetailCheckinPresenter(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
