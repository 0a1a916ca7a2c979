/*
 * Hosts the collection screen with the music bar shown. It reuses the CollectFragment already in
 * view_content or attaches a new one, then wires a CollectBagPresenter to that fragment and the
 * launching intent.
 */
package com.wellenor.moduleme.collect;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

/**
 * 收藏
 */
@Route(path = "/module_me/collect")
public class CollectActivity extends NewBaseMusicBarActivity {
    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking the fragment up first avoids adding a second copy when the activity is recreated
        // with its saved fragment state.
        CollectFragment fragment= (CollectFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if(fragment==null){
            fragment=CollectFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(),fragment, R.id.view_content);
        }

        // A presenter is created on every onCreate, including after recreation, with the same
        // fragment and intent; this activity keeps no reference to it.
        new CollectBagPresenter(fragment,getIntent());
    }
}
