/*
 * Hosts the purchased-items screen. onCreate reuses or adds a MeBuyFragment in the content
 * container, then creates a MeBuyPresenterImpl from that fragment and the launching intent.
 */
package com.wellenor.modulestore.mebuy;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulestore.R;

@Route(path = "/module_store/mebuy")
public class MeBuyActivity extends NewBaseMusicBarActivity {

    private MeBuyFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //添加fragment
        fragment = (MeBuyFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // when none is found; adding it every time would stack duplicates.
        if (fragment == null) {
            fragment = MeBuyFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }

        //创建presenter
        new MeBuyPresenterImpl(fragment, getIntent());

    }


    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

}
