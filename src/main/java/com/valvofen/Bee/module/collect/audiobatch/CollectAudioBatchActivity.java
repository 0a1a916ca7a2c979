/*
 * Hosts the batch screen for collected audios. The base activity gets the base layout through
 * getLayoutId, the fragment is reused or added in contentFrame, and a presenter is built from the
 * fragment and the launch intent. There is no music bar and no key override.
 */
package com.valvofen.Bee.module.collect.audiobatch;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.utils.FragmentHelper;

public class CollectAudioBatchActivity extends BaseActivity {

    private CollectAudioBatchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (CollectAudioBatchFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if(null == fragment){
            fragment = CollectAudioBatchFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(),fragment, R.id.contentFrame);
        }

        //创建presenter并绑定fragment
        new CollectAudioBatchPresenter(fragment,getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity;
    }
}
