/*
 * Hosts the feedback screen reached through the "/module_other/feedback" route. It reuses a
 * restored FeedbackFragment or adds a new one to view_content, then builds a FeedbackPresenter
 * with this activity as its context.
 */
package com.wellenor.moduleother.feedback;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleother.R;

@Route(path = "/module_other/feedback")
public class FeedbackActivity extends NewBaseMusicBarActivity {

    private FeedbackFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = FeedbackFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        // The activity itself is the Context the presenter later passes to its photoPicker in
        // onInitView.
        new FeedbackPresenter(this,fragment, getIntent());
    }
}
