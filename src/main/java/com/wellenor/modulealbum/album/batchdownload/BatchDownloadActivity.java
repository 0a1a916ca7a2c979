/*
 * Hosts the batch-download screen with the music bar hidden. It reuses a fragment already in
 * view_content or adds a new one, then builds a presenter for it from the launching intent on
 * every creation.
 */
package com.wellenor.modulealbum.album.batchdownload;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulealbum.R;

@Route(path = "/module_album/batchDownload")
public class BatchDownloadActivity extends NewBaseMusicBarActivity {
    private BatchDownloadFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks for a fragment restored after recreation so that a second copy is not added.
        fragment = (BatchDownloadFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if(fragment == null) {
            fragment = BatchDownloadFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(),fragment,R.id.view_content);
        }

        new BatchDownloadPresenter(fragment,getIntent());

    }
}
