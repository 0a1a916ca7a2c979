/*
 * Hosts the course score screen in the same way as the papers screen. It reuses or adds the score
 * fragment in the content frame, wires a presenter to it with the launching intent, and hides the
 * music bar.
 */
package com.valvofen.Bee.module.main.course.coursedetail.score;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class CourseDetailScoreActivity extends BaseMusicBarActivity {
    private CourseDetailScoreFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reusing a restored fragment keeps a recreated activity from holding two score fragments
        // in one container.
        contentFragment = (CourseDetailScoreFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (null == contentFragment) {
            contentFragment = CourseDetailScoreFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), contentFragment, R.id.framelayout_contentFrame);
        }

        new CourseDetailScorePresenter(contentFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
