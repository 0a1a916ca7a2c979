/*
 * Hosts the about screen behind an ARouter route with the music bar shown. onCreate reuses or adds
 * the about fragment in the content container, then builds its presenter from that fragment and
 * the launching intent.
 */
package com.wellenor.moduleother.about;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleother.R;

@Route(path = "/module_other/about")
public class AboutActivity extends NewBaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentBackground(R.color.commonContentDarkBackground);

        // A restored fragment manager may already hold the fragment, so it is looked up first;
        // adding it unconditionally would stack a second copy.
        AboutFragment aboutFragment = (AboutFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (aboutFragment == null) {
            aboutFragment = AboutFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), aboutFragment, R.id.view_content);
        }

        new AboutPresenterImpl(aboutFragment, getIntent());
    }


    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
