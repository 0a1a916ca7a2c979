/*
 * Hosts the fan circle screen with the music bar hidden. It reuses a fragment already in
 * view_content, as after the activity is recreated, or adds a new one. It then builds a presenter
 * from the launching intent around that fragment, and it does so on every onCreate, even when the
 * fragment is reused.
 */
package com.wellenor.moduleanchor.fanscircle;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleanchor.R;

@Route(path = "/module_anchor/fansCircle")
public class FansCircleActivity extends NewBaseMusicBarActivity {

    FansCircleFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentBackground(R.color.commonContentDarkBackground);

        fragment = (FansCircleFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if(fragment == null){
            fragment = FansCircleFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        new FansCirclePresenterImpl(fragment, getIntent());
    }
}
