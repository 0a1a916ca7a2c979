/*
 * Registered with ARouter under /module_other/timer, this activity hosts the timer fragment,
 * reusing any instance the fragment manager restored. It attaches a presenter built from the
 * launching intent.
 */
package com.wellenor.moduleother.timer;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleother.R;

@Route(path = "/module_other/timer")
public class TimerActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes that only a TimerFragment is ever placed in this content frame.
        TimerFragment fragment = (TimerFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = TimerFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        new TimerPresenter(fragment, getIntent());
    }


    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

}
