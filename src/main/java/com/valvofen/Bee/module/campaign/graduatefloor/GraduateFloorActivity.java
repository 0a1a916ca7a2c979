/*
 * Hosts the graduate-floor fragment in the shared base layout, reuses a restored instance when one
 * exists, and attaches a presenter with the launching intent. The back key is routed to the
 * fragment's applyToolbarStyle.
 */
package com.valvofen.Bee.module.campaign.graduatefloor;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.utils.FragmentHelper;

public class GraduateFloorActivity extends BaseActivity {
    GraduateFloorFragment fragment;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        fragment = (GraduateFloorFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            // Create the fragment
            fragment = GraduateFloorFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // Create the presenter
        new GraduateFloorPresenter(fragment, getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Every back press calls applyToolbarStyle and returns true, so the superclass back
        // handling is skipped; other keys still reach it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.applyToolbarStyle();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
