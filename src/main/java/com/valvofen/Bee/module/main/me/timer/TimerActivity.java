package com.valvofen.Bee.module.main.me.timer;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class TimerActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuse the fragment the FragmentManager restored after recreation, so a second copy is
        // not added over it.
        TimerFragment fragment = (TimerFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = TimerFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        // A presenter is built on every create, also for a restored fragment, and is given the
        // launching intent.
        new TimerPresenter(fragment, getIntent());
    }


    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

}
