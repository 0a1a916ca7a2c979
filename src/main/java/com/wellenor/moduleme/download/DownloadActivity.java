/*
 * Routed host activity for the download screen: places DownloadFragment into R.id.view_content,
 * pairs it with a DownloadPresenter and shows the music bar.
 */
package com.wellenor.moduleme.download;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/download")
public class DownloadActivity extends NewBaseMusicBarActivity {

    private DownloadFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a fragment the fragment manager already holds, for example after recreation, so a
        // second copy is not added.
        fragment = (DownloadFragment) getSupportFragmentManager()
                .findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = DownloadFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        // Not kept in a field; a new presenter is built with the fragment as its view on every
        // onCreate.
        new DownloadPresenter(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
