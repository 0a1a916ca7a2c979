/*
 * Hosts the feedback screen. On creation it reuses the fragment already in the content frame, or
 * adds a new one when there is none, and then builds a FeedbackPresenterInjector with that
 * fragment and the launching intent. Activity results are passed on to that fragment, which hands
 * them to its presenter.
 */
package com.valvofen.Bee.module.feedback;

import android.content.Intent;
import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

/**
 * 意见反馈页面Activity
 */
public class FeedbackActivity extends BaseMusicBarActivity {

    private FeedbackFragment feedbackFragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager already holds the fragment, so looking it up first
        // keeps a second copy from being added to the same frame.
        feedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if(feedbackFragment==null){
            feedbackFragment = FeedbackFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), feedbackFragment, R.id.framelayout_contentFrame);
        }
        // This runs on every creation, including when the fragment was reused, so the fragment
        // gets a fresh injector each time.
        new FeedbackPresenterInjector(feedbackFragment, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Depends on onCreate having set feedbackFragment. The fragment passes the result on to
        // its presenter.
        feedbackFragment.onActivityResult(requestCode, resultCode, data);
    }
}
