/*
 * Hosts the download-bag audio screen with the music bar shown. It reuses the fragment already in
 * R.id.view_content, or adds a new one, and then binds a presenter built from the launching
 * intent.
 */
package com.wellenor.moduleme.download.audios;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/downloadAudios")
public class DownloadAudiosActivity extends NewBaseMusicBarActivity{

    private DownloadAudiosFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment restored by the FragmentManager after recreation is reused, so only a missing
        // fragment is added and no duplicate is stacked in the container.
        fragment = (DownloadAudiosFragment) getSupportFragmentManager()
                .findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = DownloadAudiosFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment,R.id.view_content);
        }

        // Runs on every creation, so a restored fragment also gets a presenter built from the
        // current intent, which must carry the "downloadBagModel" extra.
        new DownloadAudiosPresenter(fragment,getIntent());

    }

}
