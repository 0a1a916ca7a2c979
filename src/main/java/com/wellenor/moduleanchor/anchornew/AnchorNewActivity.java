/*
 * Hosts the anchor page: it reuses the fragment already in the content container or adds a new
 * one, then ties a presenter built from the launch intent to it, with the music bar turned off.
 */
package com.wellenor.moduleanchor.anchornew;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleanchor.R;

/**
 * 类描述：主播页
 */
@Route(path = "/module_anchor/home")
public class AnchorNewActivity extends NewBaseMusicBarActivity {

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnchorNewFragment fragment = (AnchorNewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = AnchorNewFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        // The presenter is not stored here, so the fragment must get it through setPresenter.
        new AnchorNewPresenter(fragment, getIntent());
    }
}
