/*
 * Hosts the store screen: it reuses or adds a YouzanFragment in the content frame, builds a
 * YouzanPresenter for it from the launch intent, and hands the Back key to that fragment.
 */
package com.valvofen.Bee.module.youzan;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class YouzanActivity extends BaseActivity {
    private YouzanFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager still holds the fragment, so a new one is added
        // only when the frame is empty.
        fragment = (YouzanFragment) getSupportFragmentManager().
                findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = YouzanFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // No reference is kept; the presenter is only built with the fragment and the intent that
        // started this activity.
        new YouzanPresenter(fragment, getIntent());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's onKeyDown always returns true, so Back never reaches the default handling
        // here.
        return keyCode == KeyEvent.KEYCODE_BACK ?
                fragment.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }
}
