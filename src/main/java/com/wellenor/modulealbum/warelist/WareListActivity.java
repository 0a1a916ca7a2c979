/*
 * Hosts the ware list screen with the music bar shown. It places the list fragment in the content
 * container and builds the presenter that drives it from the launching intent.
 */
package com.wellenor.modulealbum.warelist;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulealbum.R;

/**
 * Description ：WareListActivity page.
 * <br/>
 */
@Route(path = "/module_album/wareList")
public class WareListActivity extends NewBaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager may already hold the fragment, so that one is
        // reused instead of a second one being added.
        WareListFragment searchFragment = (WareListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.view_content);
        if (null == searchFragment) {
            searchFragment = WareListFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), searchFragment, R.id.view_content);
        }

        // A new presenter is made on each onCreate, and its constructor registers itself with the
        // fragment, so no reference is kept here.
        new WareListPresenter(searchFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }


}
