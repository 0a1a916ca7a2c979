/*
 * Sets up the course audio list screen with the music bar shown. On create it reuses a fragment
 * already in the content frame, as after recreation, or adds a new one, and in both cases builds a
 * new presenter from that fragment and the launching intent.
 */
package com.valvofen.Bee.module.main.course.coursedetail.audio;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class CourseDetailAudiosActivity extends BaseMusicBarActivity {

    private CourseDetailAudiosFragment audiosFragment;

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //配置fragment
        audiosFragment = (CourseDetailAudiosFragment) getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_contentFrame);
        if (audiosFragment == null) {
            // Create the fragment
            audiosFragment = CourseDetailAudiosFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), audiosFragment,
                    R.id.framelayout_contentFrame);
        }
        //配置presenter
        new CourseDetailAudiosPresenter(audiosFragment, getIntent());
    }
}
