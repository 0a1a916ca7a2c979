/*
 * Hosts the normal web fragment in the content frame and wires it to a PicUploadPresenter. It
 * forwards back presses, swipe-to-finish and window detach to that fragment.
 */
package com.wellenor.moduleother.web.normal;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleother.R;

@Route(path = "/module_other/normalWeb")
public class NormalWebActivity extends BaseMusicBarActivity {

    private NormalWebFragment webFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a fragment already in the container, such as one restored after recreation; a new
        // one is created and added only when none is found.
        webFragment = (NormalWebFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (webFragment == null) {
            webFragment = NormalWebFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), webFragment, R.id.framelayout_contentFrame);
        }

        // Built on every onCreate, after the fragment is settled, with the activity as the
        // context.
        new PicUploadPresenter(webFragment, getIntent(), this);
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    public void setStatusBarColor(int color) {
        statusbarView.setBackgroundColor(color);
    }

    @Override
    protected void onSwipeFinishing() {
        // Called with true before the swipe finishes, while the back key passes false; the return
        // value is ignored here.
        webFragment.onBackKeyDown(true);
        super.onSwipeFinishing();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webFragment != null) {
                    // A true result consumes the key; otherwise the default back handling runs.
                    if (webFragment.onBackKeyDown(false)) {
                        return true;
                    } else {
                        return super.onKeyDown(keyCode, event);
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tears down the fragment's web view once the window is detached.
        webFragment.destoryWebviewView();
    }

}
