/*
 * Hosts the niushi fragment in a music-bar activity reachable through the router path on the
 * class. onCreate reuses a fragment already in the content frame, as after recreation, and adds a
 * new one only when none is found. It then builds a presenter for that fragment carrying the
 * launching intent.
 */
package com.wellenor.moduleniushi;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;

@Route(path = "/module_niushi/main")
public class NiushiActivity extends BaseMusicBarActivity {


    /**
     * 页面
     */
    private NiushiFragment fragment;

    /**
     * 当activity创建后会回调这里
     *
     * @param savedInstanceState 跟activity创建有关的数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = (NiushiFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);

        if (fragment == null) {
            fragment = NiushiFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }

        new NiushiPresenter(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
