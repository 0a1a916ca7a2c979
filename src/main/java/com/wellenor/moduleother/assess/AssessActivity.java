/*
 * Hosts the assessment web page behind an ARouter route, with the music bar hidden. onCreate
 * reuses or adds the assess fragment and then builds its presenter from the fragment and the
 * intent. The back key is routed to the fragment.
 */
package com.wellenor.moduleother.assess;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleother.R;

@Route(path = "/module_other/assess")
public class AssessActivity extends BaseMusicBarActivity {

    /**
     * Kept so that onKeyDown can forward back presses to the fragment.
     */
    private AssessFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = (AssessFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = AssessFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }

        // Create the presenter
        new AssessPresenterImpl(fragment, getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only when the fragment
        // finishes it once its web history runs out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.backPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
