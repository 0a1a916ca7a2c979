/*
 * Hosts the batch bag fragment in an activity whose music bar is hidden. It reuses or adds the
 * fragment and wires it to a new CollectBagPresenter built from the launching Intent. Back presses
 * and swipe-to-finish are routed into the fragment's back handling.
 */
package com.wellenor.moduleme.collect.batch.batchbag;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/collectBagBatch")
public class CollectBatchBagActivity extends NewBaseMusicBarActivity {

    private CollectBatchBagFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager already holds the fragment, so it is looked up
        // first and added only when missing, which avoids two copies in view_content.
        fragment = (CollectBatchBagFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = CollectBatchBagFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(),
                    fragment, R.id.view_content);
        }
        hideMusicBar();
        new CollectBagPresenter(fragment, getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to the fragment, which always reports them as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            return fragment.handleKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onSwipeFinishing() {
        fragment.onBack();
    }
}
