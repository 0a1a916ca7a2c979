/*
 * Hosts the campaign page by placing a CampaignPageFragment in R.id.contentFrame and building a
 * CampaignPagePresenterImpl from that fragment and the launching Intent. The back key goes to the
 * fragment first.
 */
package com.valvofen.Bee.module.campaign.campaignpage;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.utils.FragmentHelper;

public class CampaignPageActivity extends BaseActivity {

    private CampaignPageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a configuration change the fragment manager has already restored the fragment, so
        // it is looked up first. Only when none exists is a new one added, which avoids stacking a
        // second copy in the same container.
        fragment = (CampaignPageFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if(fragment == null) {
            fragment = CampaignPageFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // A presenter is created on every onCreate, including after recreation, and receives the
        // Intent that started this activity.
        new CampaignPagePresenterImpl(fragment, getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result from the fragment means its WebView stepped back through its history, so
        // the key is consumed. Otherwise normal back handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK  && fragment != null) {

            if(fragment.onBackKeyDown()) {
                return true;
            }

            return super.onKeyDown(keyCode, event);

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
