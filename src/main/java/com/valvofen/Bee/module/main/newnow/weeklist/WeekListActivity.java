/*
 * Hosts WeekListFragment with setShowMusicBar returning true; it reuses a fragment already in
 * contentFrame or adds a new one, then constructs b with it and the launch intent.
 */
package com.valvofen.Bee.module.main.newnow.weeklist;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;

public class WeekListActivity extends BaseMusicBarActivity {

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The fragment is held only in this local; no field keeps it.
        WeekListFragment fragment = (WeekListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = WeekListFragment.newInstance();
            com.valvofen.Bee.f.a_2.a(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        new b(fragment, getIntent());

    }


}
