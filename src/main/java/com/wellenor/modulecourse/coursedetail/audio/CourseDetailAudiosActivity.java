package com.wellenor.modulecourse.coursedetail.audio;

import android.os.Bundle;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulecourse.R;

public class CourseDetailAudiosActivity extends BaseMusicBarActivity {

    private CourseDetailAudiosFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (CourseDetailAudiosFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = CourseDetailAudiosFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        new CourseDetailAudioPresenter(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
