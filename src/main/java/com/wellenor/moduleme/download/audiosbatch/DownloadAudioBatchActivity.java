/*
 * Hosts the batch audio page. It attaches or reuses the content fragment, wires a presenter to it
 * from the launching intent, and sends back presses and swipe-to-close through the fragment so the
 * list order is saved before the page closes.
 */
package com.wellenor.moduleme.download.audiosbatch;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

/**
 * 批量删除/管理音频页面
 */
@Route(path = "/module_me/downloadAudioBatch")
public class DownloadAudioBatchActivity extends NewBaseMusicBarActivity {

    private DownloadAudioBatchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a fragment already attached to the container, as after recreation, so a second
        // copy is not added.
        fragment = (DownloadAudioBatchFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = DownloadAudioBatchFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        new DownloadAudioBatchPresenterImpl(fragment, getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here, because the fragment saves the ranks and then finishes the
        // activity itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            return fragment.handleKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSwipeFinishing() {
        fragment.finishHostActivity();
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
