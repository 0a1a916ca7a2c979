/*
 * Hosts the lyric screen. It reuses or adds a LyricFragment in view_content and wires a
 * LyricPresenterImpl to it with the launching intent. It also keeps the music bar off, closes with
 * a slide animation on back, and releases the fragment when the window detaches.
 */
package com.wellenor.moduleother.lyric;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleother.R;

@Route(path = "/module_other/lyric")
public class LyricActivity extends NewBaseMusicBarActivity{
    private LyricFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager already holds the fragment, so it is looked up
        // first to avoid adding a second copy.
        fragment = (LyricFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if(fragment==null){
            fragment=LyricFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        // A new presenter is built on every onCreate, and the activity keeps no reference to it.
        new LyricPresenterImpl(fragment,getIntent());
    }


    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Called right after finish so the exit uses these two animations instead of the
            // default one.
            overridePendingTransition(R.anim.push_top_in, R.anim.push_bottom_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        fragment.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
