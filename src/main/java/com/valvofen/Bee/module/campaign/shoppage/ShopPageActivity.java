/*
 * Hosts the shop page. onCreate reuses the ShopPageFragment already in contentFrame, as after a
 * recreation, or adds a new one, then links it to a ShopPageController built from the launching
 * intent. The back key goes to the fragment first, so the web history is walked before the default
 * handling runs.
 */
package com.valvofen.Bee.module.campaign.shoppage;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.utils.FragmentHelper;

public class ShopPageActivity extends BaseActivity{

    private ShopPageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = (ShopPageFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null){
            fragment = ShopPageFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        new ShopPageController(fragment , getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null){
            // This is true only when the web view had history and stepped back; false passes the
            // key to super.
            boolean b = fragment.goBackIfPossible();
            if (b) return true;
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity;
    }
}
